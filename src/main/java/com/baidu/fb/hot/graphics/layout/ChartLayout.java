/*
 * Turns the current surface size into chart rectangles. setChartSize stores the width and height
 * in static fields and forwards them, truncated to int, to ChartSizeCache. getChartRect builds a
 * new RectF from those stored values and the left and right margin dimensions on each call. Ids
 * 200, 201, 300 and 301 give the upper band, and 202 and 302 give the lower band.
 */
package com.baidu.fb.hot.graphics.layout;

import android.graphics.RectF;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;

/**
 * Computes chart rectangles from the surface size.
 */
public final class ChartLayout {

    /**
     * Zero until setChartSize runs, so a rect built earlier has zero height and a right edge equal
     * to minus the right margin.
     */
    private static float chartWidth = 0;

    private static float chartHeight = 0;

    public static RectF getChartRect(int chartId) {
        RectF rectF = new RectF();
        float leftMargin = FbApplication.getInstance().getResources().getDimension(R.dimen.attention_index_chart_left_margin);
        float rightMargin = FbApplication.getInstance().getResources().getDimension(R.dimen.attention_index_chart_right_margin);
        // An id not listed here falls through, and the RectF is returned with all four edges at
        // zero.
        switch (chartId) {
            // With a height of 1000, the upper band spans 20 to 875 and the lower band spans 876
            // to 990, which leaves a one-unit gap between them.
            case 200:
                rectF.left = leftMargin + chartWidth * 0;
                rectF.right = chartWidth - rightMargin;
                rectF.top = chartHeight * 0.02f;
                rectF.bottom = chartHeight * 0.875f;
                break;
            case 201:
                rectF.left = leftMargin + chartWidth * 0;
                rectF.right = chartWidth  - rightMargin;
                rectF.top = chartHeight * 0.02f;
                rectF.bottom = chartHeight * 0.875f;
                break;
            case 202:
                rectF.left = leftMargin + chartWidth * 0;
                rectF.right = chartWidth  - rightMargin;
                rectF.top = chartHeight * 0.876f;
                rectF.bottom = chartHeight  * 0.99f;
                break;
            case 300:
                rectF.left = leftMargin + chartWidth * 0;
                rectF.right = chartWidth - rightMargin;
                rectF.top = chartHeight * 0.02f;
                rectF.bottom = chartHeight * 0.875f;
                break;
            case 301:
                rectF.left = leftMargin + chartWidth * 0;
                rectF.right = chartWidth - rightMargin;
                rectF.top = chartHeight * 0.02f;
                rectF.bottom = chartHeight * 0.875f;
                break;
            case 302:
                rectF.left = leftMargin + chartWidth * 0;
                rectF.right = chartWidth  - rightMargin;
                rectF.top = chartHeight * 0.876f;
                rectF.bottom = chartHeight  * 0.99f;
                break;

        }
        return rectF;
    }
    
    public static void setChartSize(float width, float height) {
        chartWidth = width;
        chartHeight = height;
        ChartSizeCache.getInstance().updateLayout((int) chartWidth, (int) chartHeight);
    }
}
