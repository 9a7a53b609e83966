/*
 * Hides the soft keyboard over the overlay's container on every scroll state change, including the
 * start of a scroll; per-frame scroll callbacks do nothing.
 */
package com.baidu.fb.portfolio.simulation.view;

import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.baidu.fb.util.UiUtil;

final class OverlayScrollListener implements AbsListView.OnScrollListener {
    /**
     * 所属浮层
     */
    private TradeStockOverlay overlay;

    /**
     * The root layout the overlay was added to, passed as the view whose keyboard is hidden.
     */
    private FrameLayout container;

    OverlayScrollListener(TradeStockOverlay overlay, FrameLayout container) {
        this.overlay = overlay;
        this.container = container;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        UiUtil.hideKeyboardView(overlay.context, container);
    }

}
