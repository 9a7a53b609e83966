/*
 * Animates the TrendChartActivitySlideTabs base line to a default index on the first global
 * layout, after marking the host as laid out.
 */
package com.baidu.fb.portfolio.graphics.widgets;

import android.view.ViewTreeObserver;

/**
 * 滑动Tab首次布局监听器
 */
final class TrendChartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private TrendChartActivitySlideTabs tabs;
    private int index;

    /**
     * 构造
     * @param tabs 宿主容器
     * @param index 默认位置
     */
    TrendChartLayoutListener(TrendChartActivitySlideTabs tabs, int index) {
        this.tabs = tabs;
        this.index = index;
    }

    @Override
    public final void onGlobalLayout() {
        // Removing itself first means later layouts do not repeat the animation.
        tabs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        TrendChartActivitySlideTabs.markLayoutReady(tabs);
        tabs.animateBaseLine(index);
    }
}
