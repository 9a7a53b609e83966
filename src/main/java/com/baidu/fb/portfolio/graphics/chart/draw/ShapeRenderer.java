package com.baidu.fb.portfolio.graphics.chart.draw;

import com.baidu.fb.portfolio.graphics.chart.base.BaseChartDrawer;
import com.baidu.fb.portfolio.graphics.chart2.ChartConfig;
import com.baidu.fb.portfolio.graphics.chart2.PairElement;

public final class ShapeRenderer extends BaseChartDrawer<PairElement> {
    public final void render(PairElement chart) {
        // The layers are drawn in this order: cache, then primary, then the grid lines. Each one that
        // is null is skipped.
        if (chart.getCache() != null) {
            drawTriangles(chart.getCache());
        }
        if (chart.getPrimary() != null) {
            drawTriangles(chart.getPrimary());
        }
        if (chart.getScene() != null) {
            drawLabelPoints(chart.getScene());
        }
    }

    public final void renderWithExtra(PairElement back, ChartConfig extra) {
        // The base chart is drawn first, so the extra source is drawn over it.
        render(back);
        if (extra != null && extra.getSource() != null) {
            drawWithDefaultBitmap(extra.getSource());
        }
    }
}
