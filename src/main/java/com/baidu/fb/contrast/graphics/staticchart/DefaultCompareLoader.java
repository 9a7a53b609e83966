/*
 * Default loader that hands the build to a StaticCompareChartBuilder and keeps the last element it
 * produced.
 */
package com.baidu.fb.contrast.graphics.staticchart;

import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.contrast.graphics.ContrastTrendChartView;

/**
 * 默认图表数据加载器
 */
public final class DefaultCompareLoader extends CompareLoader {
    private StaticCompareChartBuilder loader;
    /**
     * Holds the result of the most recent successful build, and stays null until one succeeds.
     */
    private ChartElement loadedData;

    public DefaultCompareLoader() {
        this.loader = new StaticCompareChartBuilder();
    }

    @Override
    public ChartElement getData() {
        return loadedData;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadData(StaticCompareData data,
                         StaticCompareChartView.CompareChartType chartType, ContrastTrendChartView contrastTrendChartView) {
        // If the build throws, the exception is only printed and loadedData keeps its earlier
        // value, so getData still returns the previous chart.
        try {
            // 将原始数据组装为图表元素
            loadedData = loader
                    .buildChart(data, chartType, contrastTrendChartView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
