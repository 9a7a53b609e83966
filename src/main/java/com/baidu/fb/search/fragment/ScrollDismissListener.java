/*
 * Scroll listener that calls BaseSearchFragment.hideKeyboard whenever the list's scroll state
 * changes, so starting a drag or a fling closes the keyboard; the empty onScroll ignores per-frame
 * updates.
 */
package com.baidu.fb.search.fragment;

import android.widget.AbsListView;

/**
 * 当搜索结果列表有滚动的时候，将键盘收起
 * 
 */
final class ScrollDismissListener implements AbsListView.OnScrollListener {
    private BaseSearchFragment fragment;

    ScrollDismissListener(final BaseSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                               final int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        fragment.hideKeyboard();
    }
}
