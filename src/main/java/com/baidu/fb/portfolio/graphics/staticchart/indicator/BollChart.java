/*
 * Draws Bollinger bands over candlesticks. One pass over the data set builds three paths for the
 * upper, middle and lower bands and feeds each candle into a rise or fall arrow shape. Every y
 * value is mapped by minMaxRatio into the 0–1 range of the data set's min and max. After the pass,
 * the paths are wrapped into series layers and the arrow shapes are flattened. All five shapes
 * then go into the label layer, and the title is added last as the legend.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.graphics.Path;

import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.ArrowShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.Boll;
import dalberen.pb.Kline;

public final class BollChart extends BaseIndicatorChart {
    public BollChart(KlineDataSet data, ChartParams config, StaticChartConfig style) {
        super(data, config, style);
    }

    @Override
    protected final void configureTitle(TextItem label) {
        label.setText("BOLL(20,2)");
    }


    @Override
    public final void draw(ChartGroup chartGroup) {
        super.draw(chartGroup);

        // Each band has its own colour and a stroke width read from the style.
        SeriesLayer upLineLayer = new SeriesLayer(PaintFactory.createSolidLinePaint(
                style.getTextColor(), (float) style.getPaddingLeft()));
        SeriesLayer midLineLayer = new SeriesLayer(PaintFactory.createSolidLinePaint(
                style.getPriceColor(), (float) style.getLabelHeight()));
        SeriesLayer downLineLayer = new SeriesLayer(PaintFactory.createSolidLinePaint(
                style.getBorderColor(), (float) style.getLabelWidth()));
        Path upLinePath = new Path();
        Path midLinePath = new Path();
        Path downLinePath = new Path();

        ArrowShape upArrowShape = new ArrowShape(PaintFactory.createStrokePaint(
                strokeWidth, style.getRiseColor()));
        ArrowShape downArrowShape = new ArrowShape(PaintFactory.createStrokePaint(
                strokeWidth, style.getFallColor()));

        // Same as firstBarX: the first candle sits half a step in from the left edge.
        float x = mainRect.left + barStep / 2;
        for (int i = 0; i < dataCount; i++) {
            Kline kline = data.getItems().get(i).kline;
            Boll item = data.getItems().get(i).boll;

            if (item != null) {
                // moveTo fires for the first item that has a boll, so leading null items are
                // skipped and the lines start at the first band point.
                if (upLinePath.isEmpty()) {
                    // minMaxRatio returns 1 for a zero value, so a zero band point lands on the
                    // bottom edge.
                    upLinePath.moveTo(x, minMaxRatio(item.upper));
                    midLinePath.moveTo(x, minMaxRatio(item.mid));
                    downLinePath.moveTo(x, minMaxRatio(item.lower));
                } else {
                    upLinePath.lineTo(x, minMaxRatio(item.upper));
                    midLinePath.lineTo(x, minMaxRatio(item.mid));
                    downLinePath.lineTo(x, minMaxRatio(item.lower));
                }
            }

            if (kline != null) {
                final float open = minMaxRatio(kline.open);// 开盘价
                final float close = minMaxRatio(kline.close);// 收盘价
                final float low = minMaxRatio(kline.low);// 最低价
                final float high = minMaxRatio(kline.high);// 最高价

                // A close equal to the open counts as a rise, so open 10 and close 10 go into
                // upArrowShape. The arrow half-width is half a candle width.
                if (kline.close >= kline.open) {
                    // 涨
                    upArrowShape.setArrow(x, low, high, open, close, barWidth / 2);
                } else {
                    // 跌
                    downArrowShape.setArrow(x, low, high, open, close, barWidth / 2);
                }
            }
            // x advances for every item, even one with no band or kline, so each point stays
            // aligned with its candle column.
            x += barStep;
        }
        upLineLayer.addItem(new PushRequests(upLinePath));
        upLineLayer.updateItems();

        midLineLayer.addItem(new PushRequests(midLinePath));
        midLineLayer.updateItems();

        downLineLayer.addItem(new PushRequests(downLinePath));
        downLineLayer.updateItems();

        // flattenPaths is called only after every candle has been set on its shape.
        upArrowShape.flattenPaths();
        downArrowShape.flattenPaths();

        // Bands are added before the candles, so the candles come after them in the label layer.
        chartGroup.getLabelLayer().addChild(upLineLayer);
        chartGroup.getLabelLayer().addChild(midLineLayer);
        chartGroup.getLabelLayer().addChild(downLineLayer);
        chartGroup.getLabelLayer().addChild(upArrowShape);
        chartGroup.getLabelLayer().addChild(downArrowShape);

        drawTitle(chartGroup);
    }
}
