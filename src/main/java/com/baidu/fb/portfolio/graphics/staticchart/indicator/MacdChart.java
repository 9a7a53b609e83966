/*
 * Draws the MACD view: DIF and DEA lines plus a histogram of the MACD value. One pass maps each
 * value with minMaxRatio and extends the two paths. It hands each nonzero MACD value to
 * createPathShape, which sorts the bar into the rise or fall shape against the 0.5 midline. Fall
 * bars, rise bars and then the two lines are added to the label layer in that order, with the
 * title set last.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.graphics.Path;

import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.MACD;

public final class MacdChart extends BaseIndicatorChart {
    public MacdChart(KlineDataSet data, ChartParams config, StaticChartConfig style) {
        super(data, config, style);
    }

    @Override
    protected final void configureTitle(TextItem label) {
        label.setText("MACD(12,26,9)");
    }

    /**
     * The histogram bar runs from the 0.5 midline to top. A larger ratio sits lower on screen, so
     * a top below the midline goes into fallBarShape and one at or above it into riseBarShape.
     */
    private void createPathShape(final float top, PolylineShape riseBarShape, PolylineShape fallBarShape, float x) {
        // Example: with min -2 and max 2, a MACD of 1 maps to 0.25, above the midline, giving a
        // rise bar from 0.5 to 0.25; a MACD of -1 maps to 0.75 and gives a fall bar.
        final float y1 = 0.5f;
        final float y2 = top;
        // 柱顶位于中线下方时画入fallBarShape
        if (y1 < y2) {
            // Each bar is stored as one two-point segment in its shape.
            fallBarShape.addPath(new float[]{x, y2, x, y1});
        } else {
            riseBarShape.addPath(new float[]{x, y1, x, y2});
        }
    }

    @Override
    public final void draw(ChartGroup chartGroup) {
        super.draw(chartGroup);
        SeriesLayer difLineLayer = new SeriesLayer(PaintFactory.createSolidLinePaint(style.getDownColor(),
                (float) style.getLabelWidth()));
        SeriesLayer deaLineLayer = new SeriesLayer(PaintFactory.createSolidLinePaint(style.getAverageColor(),
                (float) style.getLabelHeight()));
        Path difLinePath = new Path();
        Path deaLinePath = new Path();

        PolylineShape fallBarShape
                = new PolylineShape(PaintFactory.createStrokePaint(strokeWidth, style.getFallColor()));
        PolylineShape riseBarShape
                = new PolylineShape(PaintFactory.createStrokePaint(strokeWidth, style.getRiseColor()));

        // Same x as firstBarX.
        float x = mainRect.left + barStep / 2;
        for (int i = 0; i < dataCount; i++) {
            MACD item = data.getItems().get(i).macd;

            // Items are read without a null check, so each one must carry MACD data.
            if (i == 0) {
                difLinePath.moveTo(x, minMaxRatio(item.diff));
                deaLinePath.moveTo(x, minMaxRatio(item.dea));
            } else {
                difLinePath.lineTo(x, minMaxRatio(item.diff));
                deaLinePath.lineTo(x, minMaxRatio(item.dea));
            }

            // A zero MACD draws no bar; minMaxRatio would map it to 1, the bottom edge.
            if (0 != item.macd) {
                createPathShape(minMaxRatio(item.macd), riseBarShape, fallBarShape, x);
            }
            x += barStep;
        }
        difLineLayer.addItem(new PushRequests(difLinePath));
        deaLineLayer.addItem(new PushRequests(deaLinePath));
        difLineLayer.updateItems();
        deaLineLayer.updateItems();
        // Bars are added before the lines, so the lines come after them in the label layer.
        chartGroup.getLabelLayer().addChild(fallBarShape);
        chartGroup.getLabelLayer().addChild(riseBarShape);
        chartGroup.getLabelLayer().addChild(difLineLayer);
        chartGroup.getLabelLayer().addChild(deaLineLayer);
        drawTitle(chartGroup);
    }
}
