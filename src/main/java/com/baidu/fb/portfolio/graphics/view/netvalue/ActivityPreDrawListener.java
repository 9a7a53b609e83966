/*
 * Copies the chart container's measured size into the activity before each draw and hands it to
 * GLRenderer as the base size, so rendering follows the current layout.
 */
package com.baidu.fb.portfolio.graphics.view.netvalue;

import android.view.ViewTreeObserver;

import com.baidu.fb.portfolio.graphics.view.GLRenderer;

/**
 * 图表尺寸改变监听.
 *
 */
final class ActivityPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private NetValueActivity activity;

    /**
     * 构造.
     *
     * @param activity 净值页面
     */
    ActivityPreDrawListener(NetValueActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true lets the pending draw go ahead; the listener stays registered, so this runs
     * on every pre-draw pass.
     */
    @Override
    public final boolean onPreDraw() {
        activity.pixelHeight = activity.chartOuter.getMeasuredHeight();
        activity.pixelWidth = activity.chartOuter.getMeasuredWidth();
        GLRenderer.setBaseSize(activity.pixelWidth, activity.pixelHeight);

        return true;
    }
}
