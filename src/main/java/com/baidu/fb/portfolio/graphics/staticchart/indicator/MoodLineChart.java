/*
 * Draws a mood index: a line from each item's upper value, a histogram of the mood value around a
 * zero line, and a tip drawable clipped to the handle rectangle. Values are mapped with unitRatio,
 * which treats -1..1 as the full height, so the zero line sits at 0.5. Bars go into separate rise
 * and fall shapes by sign. The drawable is added to the series layer, while the bars and the line
 * go to the label layer.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.DrawableShape;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.common.chart.KlineDataSet;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.staticchart.layer.ChartGroup;
import com.baidu.fb.portfolio.graphics.staticchart.layout.ChartRectLayout;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.MoodLine;

public final class MoodLineChart extends BaseIndicatorChart {
    public MoodLineChart(KlineDataSet data, ChartParams config, StaticChartConfig style) {
        super(data, config, style);
    }

    @Override
    protected final void configureTitle(TextItem label) {
        label.setText("情绪指");
    }

    @Override
    public final void draw(ChartGroup chartGroup) {
        super.draw(chartGroup);

        SeriesLayer downLineLayer = new SeriesLayer(
                PaintFactory.createSolidLinePaint(style.getDownColor(),
                        (float) style.getLabelWidth()));
        Path downLinePath = new Path();

        // Mood bars are drawn at 32% of the candle width.
        PolylineShape fallBarShape = new PolylineShape(PaintFactory.createStrokePaint(barWidth * 0.32f,
                style.getFallColor()));
        PolylineShape riseBarShape = new PolylineShape(PaintFactory.createStrokePaint(
                barWidth * 0.32f, style.getRiseColor()));

        Resources resources = FbApplication.getInstance().getResources();
        Drawable dra = resources.getDrawable(R.drawable.chart_tip);
        DrawableShape imageShape = new DrawableShape(dra);
        // The rectangle's float edges are truncated to ints for the clip.
        imageShape.setClipRect(new Rect((int) ChartRectLayout.handleRect.left,
                (int) ChartRectLayout.handleRect.top, (int) ChartRectLayout.handleRect.right,
                (int) ChartRectLayout.handleRect.bottom));

        float x = mainRect.left + barStep / 2;
        for (int i = 0; i < dataCount; i++) {
            MoodLine item = data.getItems().get(i).moodLine;
            if (item != null) {
                if (downLinePath.isEmpty()) {
                    downLinePath.moveTo(x, unitRatio(item.upper));
                } else {
                    downLinePath.lineTo(x, unitRatio(item.upper));
                }

                // Zero mood draws no bar. Example: mood 0.4 gives y1 0.3 against y2 0.5, a rise
                // bar; mood -0.6 gives y1 0.8, a fall bar from 0.8 to 0.5.
                if (0 != item.mood) {
                    final float y1 = unitRatio(item.mood);
                    final float y2 = unitRatio(0);
                    // Negative mood is drawn with the fall paint and positive mood with the rise
                    // paint.
                    if (item.mood < 0) {
                        fallBarShape.addPath(new float[]{x, y1, x, y2});
                    } else {
                        riseBarShape.addPath(new float[]{x, y2, x, y1});
                    }
                }
                // x moves only for items with mood data, so items without it take no slot and
                // later points shift left.
                x += barStep;
            }
        }
        downLineLayer.addItem(new PushRequests(downLinePath));
        downLineLayer.updateItems();

        chartGroup.getLabelLayer().addChild(fallBarShape);
        chartGroup.getLabelLayer().addChild(riseBarShape);
        chartGroup.getLabelLayer().addChild(downLineLayer);
        // The tip image goes into the series layer, not the label layer used for the bars and the
        // line.
        chartGroup.getSeriesLayer().addChild(imageShape);
        drawTitle(chartGroup);
    }
}
