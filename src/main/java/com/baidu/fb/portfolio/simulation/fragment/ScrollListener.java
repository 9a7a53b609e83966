/*
 * Scroll listener that shows or hides the fragment's floating column title bar as the list moves.
 */
package com.baidu.fb.portfolio.simulation.fragment;

import android.view.View;
import android.widget.AbsListView;

/**
 * 级联listview滑动事件，控制columnTitleView显示与隐藏
 *
 */
final class ScrollListener implements AbsListView.OnScrollListener {
    private WinLossStatisticsFragment fragment;

    ScrollListener(WinLossStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.columnTitleView != null) {
            // The floating title shows once the list has scrolled past its first item and hides
            // again at the top. Nothing happens while the title view is null.
            if (firstVisibleItem > 0) {
                fragment.columnTitleView.setVisibility(View.VISIBLE);
            } else {
                fragment.columnTitleView.setVisibility(View.GONE);
            }
        }
    }
}
