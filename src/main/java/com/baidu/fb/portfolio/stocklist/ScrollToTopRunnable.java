/*
 * Smoothly scrolls the host's list back to position 0, flush with the top, over 150 ms. If the
 * list or its inner view is gone when this runs, nothing happens.
 */
package com.baidu.fb.portfolio.stocklist;

import android.widget.ListView;

/**
 * 滚动到最顶端
 *
 *
 */
final class ScrollToTopRunnable implements Runnable {

    /**
     * 滚动事件监听器
     */
    private ScrollListener scrollListener;

    /**
     * 构造函数
     *
     * @param l 滚动事件监听器
     */
    ScrollToTopRunnable(ScrollListener l) {
        this.scrollListener = l;
    }

    @Override
    public void run() {
        // This runs 50 ms after ScrollListener posts it, so the views are checked again at that
        // time.
        if (scrollListener.fragment.listView != null &&
                scrollListener.fragment.listView.getRefreshableView() != null) {
            ((ListView) scrollListener.fragment.listView.getRefreshableView()).
            smoothScrollToPositionFromTop(0, 0, 150);
        }
    }
}
