/*
 * Hides the new-content hint on the headlines page as soon as the user starts scrolling its list.
 */
package com.baidu.fb.news.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * 说明 头条滚动监听器
 */
final class NewsTagImportScrollListener implements AbsListView.OnScrollListener {

    private NewsTagImportFragment fragment;

    NewsTagImportScrollListener(NewsTagImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 列表滚动时 隐藏新提示
        if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL)
                && fragment.hintView != null && fragment.hintView.getVisibility() == View.VISIBLE) {
            // Runs only while the hint is visible, and only for a touch drag or a fling; reaching
            // the idle state leaves the hint as it is.
            fragment.hintView.showHint(false, true);
        }
    }

    /**
     * Scroll positions are not used; only state changes matter here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
