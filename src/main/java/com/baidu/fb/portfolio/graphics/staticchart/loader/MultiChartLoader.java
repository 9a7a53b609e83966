/*
 * Builds a fund chart whose renderer depends on the data set's class. A NetWorthSeries uses
 * NetWorthRenderer and a SevenAnnualSeries uses SevenAnnualRenderer; a new renderer is made on
 * each load.
 */
package com.baidu.fb.portfolio.graphics.staticchart.loader;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.common.chart.ChartDataSet;
import com.baidu.fb.common.fund.NetWorthSeries;
import com.baidu.fb.common.fund.SevenAnnualSeries;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.ChartBase;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.NetWorthRenderer;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.SevenAnnualRenderer;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartConfig;

public final class MultiChartLoader extends ChartLoader {
    private ChartElement chartView;
    /**
     * A NetWorthRenderer is set as the starting value, but each matching load replaces it before
     * it is used.
     */
    private ChartBase<?, ?> adapter = new NetWorthRenderer();

    @Override
    public final ChartElement getChart() {
        return chartView;
    }

    @Override
    public final void load(ChartDataSet<?> dataset, ChartParams params, StaticChartConfig config) {
        try {
            // Any other data set type matches neither branch, so chartView keeps its previous
            // value, which is null before the first successful load.
            if (dataset instanceof NetWorthSeries) {
                adapter = new NetWorthRenderer();
                chartView = ((NetWorthRenderer) adapter).build((NetWorthSeries) dataset, config);
            } else if (dataset instanceof SevenAnnualSeries) {
                adapter = new SevenAnnualRenderer();
                chartView = ((SevenAnnualRenderer) adapter).build((SevenAnnualSeries) dataset, config);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
