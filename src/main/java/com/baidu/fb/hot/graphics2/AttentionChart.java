/*
 * Wraps a RevenueChartView and keeps the last ChartPanel it built. setData rebuilds the panel from
 * a HotSearchRange, and draw paints whatever panel is current. Nothing is drawn until setData has
 * run once.
 */
package com.baidu.fb.hot.graphics2;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.chart.HotSearchRange;
import com.baidu.fb.hot.graphics2.layer.ChartPanel;
import com.baidu.fb.hot.graphics2.builder.RevenueChartView;

public final class AttentionChart {
    public static int height;
    public static int width;
    private RevenueChartView chartView;
    private ChartPanel panel;

    public AttentionChart(Context context, AttributeSet attrs, int defStyle) {
        this.chartView = new RevenueChartView(context, attrs, defStyle);
    }

    public final ChartPanel getPanel() {
        return this.panel;
    }

    public final void draw(Canvas canvas) {
        if (this.panel != null) {
            this.panel.draw(canvas);
        }
    }

    /**
     * Returns true only when buildChart succeeds. Null data, or any exception from the build,
     * leaves an empty chart in place and returns false; the exception is logged.
     */
    public final boolean setData(HotSearchRange data) {
        boolean result = false;
        if (data != null) {
            try {
                this.panel = this.chartView.buildChart(data);
                result = true;
            } catch (Exception e) {
                this.panel = this.chartView.buildEmptyChart();
                LogUtils.logException(e);
            }
        } else {
            this.panel = this.chartView.buildEmptyChart();
        }
        return result;
    }
}
