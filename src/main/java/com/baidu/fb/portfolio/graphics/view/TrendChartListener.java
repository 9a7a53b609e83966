/*
 * Abstract set of chart event handlers: start, reload and release, a request for the data range
 * between two indexes, and a chart type change; subclasses implement each one.
 */
package com.baidu.fb.portfolio.graphics.view;

import com.baidu.fb.common.chart.ChartDataSet;

/**
 * K线图中要处理的事件
 */
public abstract class TrendChartListener {

    public abstract void onStart();

    public abstract void onDataRangeRequested(ChartDataSet<?> dataSet, int startIndex,
                                              int endIndex);

    /**
     * @param type K线种类
     */
    public abstract void onChartTypeChanged(TrendChartView.ChartType type);

    public abstract void onReload();

    public abstract void onRelease();

}
