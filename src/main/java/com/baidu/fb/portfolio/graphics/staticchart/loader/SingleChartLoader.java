/*
 * Builds a K-line chart. It creates a StaticKlineBuilder from the data set, parameters and config,
 * then calls build with the same arguments.
 */
package com.baidu.fb.portfolio.graphics.staticchart.loader;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartConfig;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticKlineBuilder;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;

public final class SingleChartLoader extends ChartLoader {
    private ChartGroup chartView;
    private StaticKlineBuilder parser;

    @Override
    public final ChartElement getChart() {
        return chartView;
    }

    @Override
    public final void load(ChartDataSet<?> dataset, ChartParams params, StaticChartConfig config) {
        // Any failure, including a data set that is not a KlineDataSet, is logged. An empty
        // ChartGroup replaces the result, so getChart is never null after a load.
        try {
            if (!(dataset instanceof KlineDataSet)) {
                throw new IllegalArgumentException();
            }
            parser = new StaticKlineBuilder((KlineDataSet) dataset, params, config);
            chartView = parser.build((KlineDataSet) dataset, params, config);
        } catch (Exception e) {
            chartView = new ChartGroup();
            LogUtils.logException(e);
        }
    }
}
