/*
 * Renders a panel titled WR(20,2) with a fixed horizontal grid. draw runs the base drawing and
 * then adds the title whose text configureTitle sets. drawContent adds five reference lines across
 * axisRect after the base content.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;

public final class WrRenderer extends BaseIndicatorChart {

    public WrRenderer(final KlineDataSet klineData, final ChartParams screenParams,
            final StaticChartConfig config) {
        super(klineData, screenParams, config);
    }

    @Override
    protected final void configureTitle(TextItem text) {
        text.setText("WR(20,2)");
    }

    @Override
    public final void draw(final ChartGroup layerGroup) {
        super.draw(layerGroup);

        drawTitle(layerGroup);
    }

    @Override
    public final void drawContent(final ChartGroup layerGroup) {
        super.drawContent(layerGroup);
        // 20 floats hold five segments of four values each (left x, y, right x, y), placed at the
        // fractions 0, 0.2, 0.5, 0.8 and 1.
        float[] gridLinePath = new float[20];
        float[] gridLine = {0, 0.2f, 0.5f, 0.8f, 1};
        PolylineShape gridLineGroup = new PolylineShape(
                PaintFactory.createSolidLinePaint(style.getGridColor(), style.getGridWidth()));
        // The array is passed to setPath before the loop fills it; the loop then writes into that
        // same array.
        gridLineGroup.setPath(gridLinePath);
        for (int i = 0; i < gridLine.length; i++) {
            gridLinePath[i << 2] = axisRect.left;
            gridLinePath[(i << 2) + 1] = gridLine[i];
            gridLinePath[(i << 2) + 2] = axisRect.right;
            gridLinePath[(i << 2) + 3] = gridLine[i];
        }
        layerGroup.getLabelLayer().addChild(gridLineGroup);
    }
}
