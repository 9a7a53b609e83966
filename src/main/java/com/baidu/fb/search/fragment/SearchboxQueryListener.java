/*
 * Reacts to search box text changes: when the text really changed it clears the empty-view text
 * and adapter items, then searches for non-empty text or reloads suggestions when the box became
 * empty.
 */
package com.baidu.fb.search.fragment;

import com.baidu.fb.search.SearchboxView;

/**
 * 搜索框输入内容改变监听事件
 * 
 */
final class SearchboxQueryListener implements SearchboxView.OnInputChangedListener {
    private BaseSearchFragment fragment;

    SearchboxQueryListener(final BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onInputChanged(final String oldQuery, final String newQuery) {
        // An equal old and new query changes nothing; newQuery must be non-null because equals is
        // called on it.
        if (!newQuery.equals(oldQuery)) {
            fragment.emptyView.setText("");
            fragment.searchAdapter.clearItems();
            if (newQuery.length() > 0) {
                fragment.search(newQuery);
            }
            else {
                fragment.loadSuggestions();
            }
        }
    }
}
