/*
 * Draws a static chart's price as one solid polyline through each item's closing price, taking the
 * place of candles in StaticKlineBuilder, and records the plotted points on the group. The marker
 * step adds nothing.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.graphics.Path;

import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

public final class PriceLineChart extends StaticKlineBuilder {

    public PriceLineChart(final com.baidu.fb.common.chart.KlineDataSet data,
                          com.baidu.fb.portfolio.graphics.chart2.ChartParams chartParams,
                          final StaticChartConfig style) {
        super(data, chartParams, style);
    }

    /**
     * Adds nothing, so the addMarkers call at the end of addCandles draws no markers.
     */
    @Override
    protected final void addMarkers(final com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup group) {

    }

    @Override
    protected final void addCandles(final com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup group) {
        final int priceColor = style.getLineColor();
        // The stroke width comes from the grid width setting, not from lineWidth.
        final float priceLineWidth = (float) style.getGridWidth();
        // Points sit at bar centers. With barWidth 10, mainRect.left 0 and barStep 12, x runs 5,
        // 17, 29.
        final float x0 = barWidth / 2 + mainRect.left;

        SeriesLayer priceLine = new SeriesLayer(PaintFactory.createSolidLinePaint(priceColor, priceLineWidth));
        Path priceLinePath = new Path();
        // The path is attached while still empty; updateItems below runs only after every segment
        // has been added.
        priceLine.addItem(new PushRequests(priceLinePath));

        float dp = x0;
        List<float[]> points = new ArrayList<>();
        for (int i = 0; i < this.dataCount; i += 1) {
            final float x = dp;

            float priceY = rangeRatio(((Mash) ((com.baidu.fb.common.chart.KlineDataSet) data).getItems().get(i)).kline.close.floatValue());
            // The first point starts the path and every later point extends it; points receives
            // the same x and y pairs in the same order.
            if (i == 0) {
                priceLinePath.moveTo(x, priceY);
            } else {
                priceLinePath.lineTo(x, priceY);
            }
            points.add(new float[] {x, priceY});
            dp += this.barStep;
        }

        priceLine.updateItems();
        group.getSeriesLayer().addChild(priceLine);
        group.setPoints(points);

        addMarkers(group);

    }

}
