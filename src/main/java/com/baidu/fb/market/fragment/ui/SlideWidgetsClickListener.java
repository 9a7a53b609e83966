/*
 * Passes the id of a clicked view to the SlideWidgets manager's widget-changed listener. When no
 * listener is set, the click is ignored.
 */
package com.baidu.fb.market.fragment.ui;

import android.view.View;

/**
 * 滑动控件点击监听器.
 */
final class SlideWidgetsClickListener implements View.OnClickListener {
    private SlideWidgets widgets;

    /**
     * 构造.
     *
     * @param widgets 滑动控件上层管理器
     */
    SlideWidgetsClickListener(SlideWidgets widgets) {
        this.widgets = widgets;
    }

    @Override
    public void onClick(View v) {
        // The listener is read on every click, so a listener set later still receives later
        // clicks.
        if (widgets.widgetChangedListener != null) {
            widgets.widgetChangedListener.onWidgetChanged(v.getId());
        }
    }
}
