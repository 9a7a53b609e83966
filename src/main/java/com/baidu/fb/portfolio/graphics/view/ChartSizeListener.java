/*
 * Runs before each draw, copying the chart container's measured size into the activity's
 * screenHeight and screenWidth and passing the same values to GLRenderer as its base size;
 * returning true lets the draw go ahead.
 */
package com.baidu.fb.portfolio.graphics.view;

import android.view.ViewTreeObserver;

final class ChartSizeListener implements ViewTreeObserver.OnPreDrawListener {

    private TrendChartActivity activity;

    ChartSizeListener(TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        this.activity.screenHeight = this.activity.chartContainer.getMeasuredHeight();
        this.activity.screenWidth = this.activity.chartContainer.getMeasuredWidth();
        GLRenderer.setBaseSize((float) this.activity.screenWidth, (float) this.activity.screenHeight);
        return true;
    }

}
