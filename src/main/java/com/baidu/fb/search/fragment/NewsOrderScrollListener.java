/*
 * Scroll listener that hides the NewsOrderSearchFragment's keyboard on every scroll state change,
 * including when scrolling stops; the empty onScroll ignores the per-frame position updates.
 */
package com.baidu.fb.search.fragment;

import android.widget.AbsListView;

/**
 * 列表滚动监听
 * 
 */
final class NewsOrderScrollListener implements AbsListView.OnScrollListener {
    private NewsOrderSearchFragment fragment;

    NewsOrderScrollListener(final NewsOrderSearchFragment fragment) {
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
