/*
 * Tracks the list's first visible row. It shows the host's sort header once row 0 scrolls away and
 * hides it at the top. When scrolling stops on row 0, it snaps to row 0 or row 1 by comparing the
 * scrolled distance with sortIndex. Each snap is posted 50 ms later as a ScrollToTopRunnable or
 * ScrollToSecondItemRunnable.
 */
package com.baidu.fb.portfolio.stocklist;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * 滚动回调
 *
 *
 */
final class ScrollListener implements OnScrollListener {

    /**
     * 宿主
     */
    final PortfolioListFragment fragment;

    /**
     * 当前滚到的位置
     */
    private int firstVisibleItem;

    /**
     * 构造函数
     *
     * @param fragment 宿主
     */
    ScrollListener(PortfolioListFragment fragment) {
        this.fragment = fragment;
        this.firstVisibleItem = 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
            && firstVisibleItem == 0) {

            // 弹性回滚
            float v = -fragment.getFirstChildTop();
            // For example, with sortIndex 120, a v of 40 (under 60) snaps to the top and 80 snaps
            // to row 1. A v of 0, or of 120 and above, does nothing. A sortIndex of 0 disables
            // snapping altogether.
            if (v > 0 && v < fragment.sortIndex / 2) {
                // 回弹到顶部，等50ms再执行动画
                fragment.listView.postDelayed(new ScrollToTopRunnable(this), 50);
            } else if (v >= fragment.sortIndex / 2 && v < fragment.sortIndex) {
                // 回弹到第二行
                fragment.listView.postDelayed(new ScrollToSecondItemRunnable(this), 50);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The snap check in onScrollStateChanged relies on the position saved here from the latest
        // scroll callback.
        this.firstVisibleItem = firstVisibleItem;

        // 如果可见行不是第1行，显示排序header
        if (firstVisibleItem > 0) {
            // The header is visible exactly when some row other than the first is at the top.
            fragment.headerContainer.setVisibility(View.VISIBLE);
        } else {
            fragment.headerContainer.setVisibility(View.GONE);
        }
    }
}
