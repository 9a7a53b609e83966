/*
 * Clears the chart view's render data cache and then reloads the view's current chart type through
 * its helper.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

/**
 * The cache is cleared before the reload, so the reload cannot reuse stale cached data.
 */
final class StaticChartRefreshTask implements Runnable {
    private StaticTrendChartView.ChartCallback owner;

    StaticChartRefreshTask(StaticTrendChartView.ChartCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.view.render.getDataCache().clear();
        owner.view.helper.setChartType(owner.view.chartType);
    }
}
