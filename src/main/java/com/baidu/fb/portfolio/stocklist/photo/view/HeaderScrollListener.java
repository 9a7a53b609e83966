/*
 * Keeps HeaderGridView's sticky-header state in step with scrolling: while the first visible
 * position lies inside the header count it marks the header visible and records the first child's
 * top as the draw offset.
 */
package com.baidu.fb.portfolio.stocklist.photo.view;

import android.widget.AbsListView;

final class HeaderScrollListener implements AbsListView.OnScrollListener {
    private HeaderGridView headerGridView;

    HeaderScrollListener(HeaderGridView headerGridView) {
        this.headerGridView = headerGridView;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem < headerGridView.getHeaderViewCount()) {
            headerGridView.stickyVisible = true;
            // The top goes negative as the row scrolls off, e.g. -40 draws the header 40 pixels
            // higher.
            headerGridView.stickyOffset = headerGridView.getChildAt(0).getTop();
        } else {
            headerGridView.stickyVisible = false;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
