/*
 * Plots three RSI lines. The constructor builds the layers and paths after the base constructor
 * has laid out the bars, and attaches each path to its layer. As a result, draw only adds points,
 * refreshes the layers and puts them in the label layer. Each value is scaled against the data
 * set's maximum by maxRatio, so with max 100 a reading of 70 plots at 0.3.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.graphics.Path;

import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.RSI;

public final class RsiChart extends BaseIndicatorChart {
    private SeriesLayer rsi1Line;
    private SeriesLayer rsi2Line;
    private SeriesLayer rsi3Line;
    private Path rsi1Path;
    private Path rsi2Path;
    private Path rsi3Path;

    public RsiChart(KlineDataSet data, ChartParams config, StaticChartConfig style) {
        super(data, config, style);
        rsi1Line = new SeriesLayer(PaintFactory.createSolidLinePaint(style.getAverageColor(),
                (float) style.getLabelHeight()));
        rsi2Line = new SeriesLayer(PaintFactory.createSolidLinePaint(style.getUpColor(),
                (float) style.getPaddingLeft()));
        rsi3Line = new SeriesLayer(PaintFactory.createSolidLinePaint(style.getDownColor(),
                (float) style.getLabelWidth()));
        rsi1Path = new Path();
        rsi2Path = new Path();
        rsi3Path = new Path();
        rsi1Line.addItem(new PushRequests(rsi1Path));
        rsi2Line.addItem(new PushRequests(rsi2Path));
        rsi3Line.addItem(new PushRequests(rsi3Path));
    }

    @Override
    protected final void configureTitle(TextItem label) {
        label.setText("RSI(6,12,24)");
    }

    @Override
    public final void draw(ChartGroup chartGroup) {
        super.draw(chartGroup);
        float x = firstBarX;
        // Tracks whether the paths have been opened, since leading items may have no RSI data.
        boolean started = false;

        for (int i = 0; i < dataCount; i++) {
            RSI item = data.getItems().get(i).rsi;

            if (item != null) {
                // moveTo fires for the first non-null rsi, so the lines start at that point.
                if (!started) {
                    started = true;
                    rsi1Path.moveTo(x, maxRatio(item.rsi1));
                    rsi2Path.moveTo(x, maxRatio(item.rsi2));
                    rsi3Path.moveTo(x, maxRatio(item.rsi3));
                } else {
                    rsi1Path.lineTo(x, maxRatio(item.rsi1));
                    rsi2Path.lineTo(x, maxRatio(item.rsi2));
                    rsi3Path.lineTo(x, maxRatio(item.rsi3));
                }
            }
            // x advances for items with no RSI too, so lineTo joins across the gap while points
            // stay in their candle columns.
            x += barStep;
        }
        // Each call to draw appends to the paths built in the constructor.
        rsi1Line.updateItems();
        rsi2Line.updateItems();
        rsi3Line.updateItems();
        chartGroup.getLabelLayer().addChild(rsi1Line);
        chartGroup.getLabelLayer().addChild(rsi2Line);
        chartGroup.getLabelLayer().addChild(rsi3Line);
        drawTitle(chartGroup);
    }
}
