/*
 * Loader that builds one chart element from comparison data through StaticCompareChartBuilder and
 * keeps the latest result for getData. Each loadData call overwrites that result when building
 * succeeds.
 */
package com.baidu.fb.contrast.graphics.landscape;

import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.contrast.graphics.ContrastTrendChartView;
import com.baidu.fb.contrast.graphics.staticchart.CompareLoader;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareData;

/**
 * 有关对比的渲染器，父类是对比图的装载器{@code CompareLoader}。
 *
 */
public final class StaticCompareLandscapeRenderer extends CompareLoader {

    private StaticCompareChartBuilder builder;
    private ChartElement chart;

    /**
     * 构造函数。
     */
    public StaticCompareLandscapeRenderer() {

        builder = new StaticCompareChartBuilder();
    }

    @Override
    public final ChartElement getData() {

        return chart;
    }

    @Override
    public final void loadData(StaticCompareData data,
                               StaticCompareChartView.CompareChartType type,
                               ContrastTrendChartView style) {

        try {
            chart = builder.buildChart(data, type, style);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
