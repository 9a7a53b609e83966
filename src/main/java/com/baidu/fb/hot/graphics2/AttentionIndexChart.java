/*
 * Holds layout values shared through static fields, plus the chart group built by
 * ConceptChartBuilder. setSize stores the view size and recomputes the ChartRegions rects that the
 * builder reads. setData builds a new group from a ConceptFollowRange and an optional highlight,
 * and draw paints the current group.
 */
package com.baidu.fb.hot.graphics2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.common.chart.ConceptFollowRange;
import com.baidu.fb.hot.graphics2.builder.ConceptChartBuilder;
import com.baidu.fb.hot.graphics2.layer.ChartGroup;
import com.baidu.fb.hot.graphics2.layout.ChartRegions;
import com.baidu.fb.hot.graphics2.view.AIView;

public final class AttentionIndexChart {
    public static int height;
    public static int width;
    public static int leftMargin;
    public static int textOffset;
    private ConceptChartBuilder builder;
    private ChartGroup group;

    public AttentionIndexChart(Context context, AttributeSet attrs, int defStyle) {
        this.builder = new ConceptChartBuilder(context, attrs, defStyle);
        // Overwrites the 3dp default from the static initializer. Because leftMargin is static,
        // each new instance resets it for all of them.
        leftMargin = context.getResources().getDimensionPixelSize(R.dimen.attention_index_chart_left_margin);
    }

    public static void setSize(int h, int w) {
        height = h;
        width = w;
        ChartRegions.computeRects();
    }

    public final ChartGroup getChart() {
        return this.group;
    }

    public final void draw(Canvas canvas) {
        if (this.group != null) {
            this.group.draw(canvas);
        }
    }

    /**
     * If the build throws, the builder's current chart is kept. After a failure partway through
     * buildChart, that is the partly filled group it created for this build.
     */
    public final void setData(ConceptFollowRange data, AIView.ScaleValue scale) {
        if (this.builder != null) {
            try {
                this.group = this.builder.buildChart(data, scale);
            } catch (Exception e) {
                this.group = this.builder.getChart();
                e.printStackTrace();
            }
        }
    }

    static {
        leftMargin = DisplayUtils.dpToPx(FbApplication.getInstance(), 3.0f);
        textOffset = DisplayUtils.dpToPx(FbApplication.getInstance(), 3.0f);
    }
}
