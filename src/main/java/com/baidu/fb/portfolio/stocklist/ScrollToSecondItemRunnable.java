/*
 * Smoothly scrolls the host's list over 150 ms so that position 1 sits flush with the top. If the
 * list or its inner view is gone when this runs, nothing happens.
 */
package com.baidu.fb.portfolio.stocklist;

import android.widget.ListView;

/**
 * 滚动到第二个item的位置
 *
 *
 */
final class ScrollToSecondItemRunnable implements Runnable {

    /**
     * 滚动事件监听器
     */
    private ScrollListener scrollListener;

    /**
     * 构造函数
     *
     * @param l 滚动事件监听器
     */
    ScrollToSecondItemRunnable(ScrollListener l) {
        this.scrollListener = l;
    }

    @Override
    public void run() {
        // The position is a ListView position, so any header views count toward it.
        if (scrollListener.fragment.listView != null &&
                scrollListener.fragment.listView.getRefreshableView() != null) {
            ((ListView) scrollListener.fragment.listView.getRefreshableView()).
            smoothScrollToPositionFromTop(1, 0, 150);
        }
    }
}
