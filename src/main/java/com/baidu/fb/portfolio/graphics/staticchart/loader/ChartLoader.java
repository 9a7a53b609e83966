/*
 * Base class for loaders that turn a chart data set into a drawable element. Callers run load
 * first and then read the result from getChart. The default getChart returns null.
 */
package com.baidu.fb.portfolio.graphics.staticchart.loader;

import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartConfig;

public abstract class ChartLoader {
    public abstract void load(ChartDataSet<?> dataset, ChartParams params, StaticChartConfig config);

    public ChartElement getChart() {
        return null;
    }
}
