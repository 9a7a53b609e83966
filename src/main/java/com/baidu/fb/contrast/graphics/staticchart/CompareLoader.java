/*
 * Abstract step that turns a StaticCompareData set into a drawable ChartElement for one chart
 * type. The render calls loadData and then reads the result through getData.
 */
package com.baidu.fb.contrast.graphics.staticchart;

import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.contrast.graphics.ContrastTrendChartView;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView.CompareChartType;

/**
 * 图表数据加载器基类
 */
public abstract class CompareLoader {
    /**
     * Builds the chart for the given type, using chartBase for drawing settings, and keeps the
     * result so a following getData call can return it.
     */
    public abstract void loadData(final StaticCompareData dataSet, final CompareChartType type, ContrastTrendChartView chartBase);

    /**
     * The base version returns null, and the render treats null as nothing to cache.
     */
    public ChartElement getData() {
        return null;
    }
}
