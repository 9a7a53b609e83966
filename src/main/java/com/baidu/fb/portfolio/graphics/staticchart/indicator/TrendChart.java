/*
 * Wraps the common static chart build and calls release on every non-null result before handing it
 * back, so callers receive a layer on which release has already run.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

public final class TrendChart extends StaticChartBuilder {

    @Override
    public final com.baidu.fb.portfolio.graphics.staticchart.layer.KlineLayer buildChart(final com.baidu.fb.common.chart.TimelineChart data,
                                com.baidu.fb.portfolio.graphics.chart2.ChartParams chartParams,
                                final StaticChartConfig style) {
        final com.baidu.fb.portfolio.graphics.staticchart.layer.KlineLayer root = super.buildChart(data,
                chartParams, style);

        // A null result from the superclass is passed through unchanged.
        if (root != null) {
            root.release();
        }

        return root;
    }
}
