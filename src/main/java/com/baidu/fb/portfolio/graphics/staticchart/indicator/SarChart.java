/*
 * Draws candlesticks for the SAR view. Each item's open, close, low and high are mapped with
 * minMaxRatio and added as an arrow to a rise or fall shape. After the loop the shapes are
 * flattened and added to the label layer, and the title is set last.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.ArrowShape;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;

import dalberen.pb.Kline;

public final class SarChart extends BaseIndicatorChart {
    public SarChart(KlineDataSet data, ChartParams config, StaticChartConfig style) {
        super(data, config, style);
    }

    @Override
    protected final void configureTitle(TextItem label) {
        label.setText("SAR(4,2,20)");
    }

    @Override
    public final void draw(ChartGroup chartGroup) {
        super.draw(chartGroup);

        ArrowShape riseShape
                = new ArrowShape(PaintFactory.createStrokePaint(strokeWidth, style.getRiseColor()));
        ArrowShape fallShape
                = new ArrowShape(PaintFactory.createStrokePaint(strokeWidth, style.getFallColor()));
        new ShapeGroup((byte) 0);

        // Starts half a step in, matching firstBarX.
        float x = mainRect.left + barStep / 2;
        for (int i = 0; i < dataCount; i++) {
            Kline item = data.getItems().get(i).kline;

            if (item != null) {
                final float open = minMaxRatio(item.open);// 开盘价
                final float close = minMaxRatio(item.close);// 收盘价
                final float low = minMaxRatio(item.low);// 最低价
                final float high = minMaxRatio(item.high);// 最高价

                // An unchanged close counts as a rise and goes into riseShape.
                if (item.close >= item.open) {
                    // 涨
                    riseShape.setArrow(x, low, high, open, close, barWidth / 2);
                } else {
                    // 跌
                    fallShape.setArrow(x, low, high, open, close, barWidth / 2);
                }
            }
            // Items without kline data still take a slot, leaving a gap among the candles.
            x += barStep;
        }
        // Flattening runs once every candle has been set.
        riseShape.flattenPaths();
        fallShape.flattenPaths();

        chartGroup.getLabelLayer().addChild(riseShape);
        chartGroup.getLabelLayer().addChild(fallShape);

        drawTitle(chartGroup);
    }
}
