/*
 * Plots the K, D and J lines over five horizontal grid lines. The three layers are field
 * initializers, which run after the super constructor has assigned style; the constructor then
 * attaches a path to each layer. draw walks the data set and scales each value against the data
 * set's maximum with maxRatio. super.draw reaches the overridden drawContent first, so the grid
 * enters the label layer before the lines.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.graphics.Path;

import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.KDJ;

public final class KdjChart extends BaseIndicatorChart {
    private Path kPath;
    private Path dPath;
    private Path jPath;
    private SeriesLayer kLine = new SeriesLayer(
            PaintFactory.createSolidLinePaint(style.getAverageColor(),
                    (float) style.getLabelHeight()));
    private SeriesLayer dLine = new SeriesLayer(
            PaintFactory.createSolidLinePaint(style.getUpColor(),
                    (float) style.getPaddingLeft()));
    private SeriesLayer jLine = new SeriesLayer(
            PaintFactory.createSolidLinePaint(style.getDownColor(),
                    (float) style.getLabelWidth()));

    public KdjChart(KlineDataSet data, ChartParams config, StaticChartConfig style) {
        super(data, config, style);
        kPath = new Path();
        dPath = new Path();
        jPath = new Path();
        kLine.addItem(new PushRequests(kPath));
        dLine.addItem(new PushRequests(dPath));
        jLine.addItem(new PushRequests(jPath));
    }

    @Override
    protected final void configureTitle(TextItem label) {
        label.setText("KDJ(9,3,3)");
    }

    @Override
    public final void draw(ChartGroup chartGroup) {
        super.draw(chartGroup);
        // Starts at the first candle's centre and moves one slot per item.
        float x = firstBarX;

        for (int i = 0; i < dataCount; i++) {
            KDJ item = data.getItems().get(i).kdj;

            // Each item is read without a null check, so every item must carry KDJ values; the
            // first one opens the paths.
            if (i == 0) {
                kPath.moveTo(x, maxRatio(item.k));
                dPath.moveTo(x, maxRatio(item.d));
                jPath.moveTo(x, maxRatio(item.j));
            } else {
                kPath.lineTo(x, maxRatio(item.k));
                dPath.lineTo(x, maxRatio(item.d));
                jPath.lineTo(x, maxRatio(item.j));
            }

            x += barStep;
        }

        // The paths are already attached to their layers, so only updateItems is needed; each call
        // to draw appends to these same paths.
        kLine.updateItems();
        dLine.updateItems();
        jLine.updateItems();
        chartGroup.getLabelLayer().addChild(kLine);
        chartGroup.getLabelLayer().addChild(dLine);
        chartGroup.getLabelLayer().addChild(jLine);
        drawTitle(chartGroup);
    }

    @Override
    public final void drawContent(ChartGroup chartGroup) {
        super.drawContent(chartGroup);

        float[] points = new float[20];
        // Grid heights in ratio space: top, 20%, middle, 80% and bottom.
        float[] value = new float[]{0, 0.2f, 0.5f, 0.8f, 1};
        PolylineShape gridLineShape = new PolylineShape(PaintFactory.createSolidLinePaint(
                style.getBackgroundColor(), (float) style.getPadding()));
        gridLineShape.setPath(points);
        // Each line takes four slots (x0, y0, x1, y1) starting at i*4, so the third line fills
        // points 8–11 at height 0.5.
        for (int i = 0; i < 5; i++) {
            points[i << 2] = axisRect.left;
            points[(i << 2) + 1] = value[i];
            points[(i << 2) + 2] = axisRect.right;
            points[(i << 2) + 3] = value[i];
        }
        chartGroup.getLabelLayer().addChild(gridLineShape);
    }
}
