/*
 * Draws the base content and a legend titled DMI(14,6); it adds no indicator series of its own.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;

public final class DmiChart extends BaseIndicatorChart {
    private String title = "DMI(14,6)";

    public DmiChart(KlineDataSet data, ChartParams config, StaticChartConfig style) {
        super(data, config, style);
    }

    @Override
    protected final void configureTitle(TextItem label) {
        label.setText(title);
    }

    @Override
    public final void draw(ChartGroup chartGroup) {
        // super.draw runs drawContent before the title is set.
        super.draw(chartGroup);
        drawTitle(chartGroup);
    }
}
