/*
 * Builds a timeline chart, choosing the builder by the exchange in the parameters: SimpleChart for
 * A, VolumeBarChart for HK and TrendChart for US. The result is kept for getChart. A failed build
 * is logged, and the same builder is retried on an empty TimelineChart.
 */
package com.baidu.fb.portfolio.graphics.staticchart.loader;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.chart.TimelineChart;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.SimpleChart;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartBuilder;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartConfig;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.TrendChart;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.VolumeBarChart;
import com.baidu.fb.portfolio.graphics.staticchart.layer.KlineLayer;

import java.util.ArrayList;

public final class MarketChartLoader extends ChartLoader {
    private KlineLayer chartView;
    private StaticChartBuilder strategy;

    @Override
    public final ChartElement getChart() {
        return chartView;
    }

    @Override
    public final void load(ChartDataSet<?> dataset, ChartParams params, StaticChartConfig config) {
        try {
            // The type check comes before the builder is chosen, so on a repeated load a wrong
            // type leaves strategy holding the previous load's builder. The fallback then uses
            // that builder.
            if (!(dataset instanceof TimelineChart)) {
                throw new IllegalArgumentException();
            }
            switch (params.getExchange()) {
                case A:
                    strategy = new SimpleChart();
                    break;
                case HK:
                    strategy = new VolumeBarChart();
                    break;
                case US:
                    strategy = new TrendChart();
                    break;
                // Any other exchange returns without building, so getChart keeps the previous
                // load's result, which is null on the first call.
                default:
                    return;
            }
            chartView = strategy.buildChart((TimelineChart) dataset, params, config);
        } catch (Exception e) {
            // The fallback draws an empty timeline with the same builder. If the failure happened
            // before a builder was chosen, such as a wrong data set type, strategy may be null
            // here and the fallback is skipped.
            LogUtils.logException(e);
            if (strategy != null) {
                // This call sits inside the catch block, so an exception from it leaves load
                // uncaught.
                chartView = strategy.buildChart(new TimelineChart(new ArrayList<>()), params, config);
            }
        }
    }
}
