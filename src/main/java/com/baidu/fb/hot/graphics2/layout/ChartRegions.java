/*
 * Splits the chart area, taken from AttentionIndexChart's static width, height and leftMargin,
 * into three stacked rectangles: header, chart and footer. Each is inset by leftMargin on both
 * sides. computeRects must run after those statics are set, and AIView reads the results to place
 * its cursor and highlight.
 */
package com.baidu.fb.hot.graphics2.layout;

import android.graphics.RectF;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.hot.graphics2.AttentionIndexChart;

public final class ChartRegions {

    public static RectF chartRect = new RectF();
    public static RectF headerRect = new RectF();
    public static RectF footerRect = new RectF();

    /**
     * Both paddings are computed once, when the class is first initialized.
     */
    private static float paddingTop = LoginHelper.dpToPx(FbApplication.getInstance(), 8f);
    private static float paddingBottom = LoginHelper.dpToPx(FbApplication.getInstance(), 15f);

    public static void computeRects() {
        float available = AttentionIndexChart.height - paddingTop - paddingBottom;

        headerRect.left = AttentionIndexChart.leftMargin;
        headerRect.top = paddingTop;
        headerRect.right = AttentionIndexChart.width - AttentionIndexChart.leftMargin;
        // The three fractions add up to about 1, so the bands fill the padded height. With
        // available = 300, the bands are about 190.6, 76.2 and 33.1 tall.
        headerRect.bottom = headerRect.top + available * 0.6353591f;

        chartRect.left = AttentionIndexChart.leftMargin;
        chartRect.top = headerRect.bottom;
        chartRect.right = AttentionIndexChart.width - AttentionIndexChart.leftMargin;
        chartRect.bottom = chartRect.top + available * 0.25414366f;

        footerRect.left = chartRect.left;
        footerRect.right = chartRect.right;
        footerRect.top = chartRect.bottom;
        footerRect.bottom = footerRect.top + available * 0.110497236f;
    }

}
