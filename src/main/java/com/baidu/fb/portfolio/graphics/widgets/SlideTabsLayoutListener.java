/*
 * Places the SlideTabs base line at a default index once the first global layout has happened,
 * marking the host as laid out before moving the line.
 */
package com.baidu.fb.portfolio.graphics.widgets;

import android.view.ViewTreeObserver;

/**
 * 滑动Tab首次布局监听器
 */
final class SlideTabsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private SlideTabs tabs;
    private int index;

    /**
     * 构造
     * @param tabs 宿主容器
     * @param index 默认位置
     */
    SlideTabsLayoutListener(SlideTabs tabs, int index) {
        this.tabs = tabs;
        this.index = index;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first makes this a one-shot listener.
        tabs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        SlideTabs.markLayoutReady(tabs);
        tabs.moveBaseLine(index);
    }
}
