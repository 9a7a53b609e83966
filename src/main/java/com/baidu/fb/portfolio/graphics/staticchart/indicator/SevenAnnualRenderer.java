/*
 * Builds a static chart group that plots each item's sevenannual value as one polyline across the
 * main plot rect. Around the line it draws three horizontal grid lines, max and min labels on the
 * left, first and last date labels in a strip below, and a one-entry legend at the top right. The
 * main rect is stretched down to the lower rect's bottom minus one divider height, with the date
 * strip placed directly beneath it. Items are walked from the last index down to index 0, so index
 * 0 ends at the right edge and the right date label shows its date.
 */
package com.baidu.fb.portfolio.graphics.staticchart.indicator;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.DotShape;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.common.fund.SevenAnnualSeries;
import com.baidu.fb.portfolio.graphics.staticchart.layer.LayerGroup;
import com.baidu.fb.portfolio.graphics.staticchart.layout.ChartRectLayout;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.SevenAnnualInfo;

import java.util.ArrayList;
import java.util.List;

public final class SevenAnnualRenderer extends ChartBase<LayerGroup, SevenAnnualSeries> {

    public final LayerGroup build(SevenAnnualSeries sevenAnnualSeries, StaticChartConfig cfg) {
        this.data = sevenAnnualSeries;

        // receive upper and lower rect from layout manager
        mainRect = new RectF(ChartRectLayout.upperRect);
        // Leaves a strip one divider high at the bottom of the lower rect; the date strip built
        // next fills it.
        mainRect.bottom = ChartRectLayout.lowerRect.bottom - ChartRectLayout.dividerRect.height();

        subRect = new RectF(ChartRectLayout.dividerRect);
        // Shifts the divider copy so its top sits on mainRect.bottom, keeping its height.
        subRect.offset(0, mainRect.bottom - subRect.top);

        LayerGroup layerGroup = new LayerGroup();
        Path path = new Path();
        float startx = mainRect.left;
        // One gap fewer than there are items, so the ends land on mainRect.left and
        // mainRect.right; e.g. width 240 with 5 items gives step 60 and x offsets 0, 60, 120, 180,
        // 240.
        float step = mainRect.width() / (sevenAnnualSeries.getItems().size() - 1);
        List<float[]> pointsList = new ArrayList<>();
        SevenAnnualInfo info;
        // Reverse walk: the item at size - 1 is placed first with moveTo at the left edge, and
        // each later item adds a lineTo one step to the right.
        for (int i = sevenAnnualSeries.getItems().size() - 1; i >= 0; i--) {
            info = sevenAnnualSeries.getItems().get(i);

            if (i == sevenAnnualSeries.getItems().size() - 1) {
                path.moveTo(startx, rangeRatio(info.sevenannual.floatValue()));
            } else {
                path.lineTo(startx, rangeRatio(info.sevenannual.floatValue()));
            }

            // One [x, y] pair per item in left-to-right order, handed to the group via setPoints.
            pointsList.add(new float[] { startx, rangeRatio(info.sevenannual.floatValue()) });

            startx = startx + step;
        }

        // Grid Line to the Chart.
        float[] data = { mainRect.left, 0, mainRect.right, 0, mainRect.left, 0.5f, mainRect.right, 0.5f, mainRect.left,
                1, mainRect.right, 1 };
        // The segments built just above sit at y 0, 0.5 and 1, which adds a midline between the
        // levels of the max and min labels.
        Paint gridPaint = PaintFactory
                .createSolidLinePaint(cfg.getGridColor(), cfg.getGridWidth());
        PolylineShape grideLine = new PolylineShape(gridPaint, data);
        layerGroup.getMainLayer().addChild(grideLine);

        // The series line is drawn with the tip color at tip width, and the legend dot below uses
        // the same tip color.
        SeriesLayer requestGroup = new SeriesLayer(
                PaintFactory.createSolidLinePaint(cfg.getTipColor(), cfg.getTipWidth()));
        PushRequests request = new PushRequests(path);
        requestGroup.addItem(request);
        requestGroup.updateItems();

        layerGroup.setLineWidth(step);
        layerGroup.setPoints(pointsList);
        sevenAnnualSeries.getItems().size();
        layerGroup.setLayerIndex(sevenAnnualSeries.getItems().size());

        Paint paint = PaintFactory.createTextPaint(Paint.Align.LEFT, cfg.getTextColor(),
                cfg.getTextSize());

        TextItem textPrice1 = new TextItem(paint);
        TextItem textPrice2 = new TextItem(paint);

        // The max and min go to formatPrice3 unscaled, with no multiplication by 100, and are then
        // suffixed with a percent sign.
        textPrice1.setText(LoginHelper.formatPrice3(this.data.getMax()) + "%");
        textPrice2.setText(LoginHelper.formatPrice3(this.data.getMin()) + "%");
        textPrice1.setX(mainRect.left);
        textPrice1.setY(0);

        // The max label is pushed down by the margin plus its own height so it sits below the top
        // line; the min label is lifted by the margin above the bottom line.
        textPrice1.setOffset(new float[] { ChartRectLayout.defaultMargin,
                ChartRectLayout.defaultMargin + textPrice1.getBounds2().height() });
        textPrice2.setX(mainRect.left);
        textPrice2.setY(1);

        textPrice2.setOffset(new float[] { ChartRectLayout.defaultMargin, -ChartRectLayout.defaultMargin });

        textPrice1.setBackgroundColor(cfg.getBackgroundColor());
        textPrice2.setBackgroundColor(cfg.getBackgroundColor());

        layerGroup.getMainLayer().addChild(textPrice2);
        layerGroup.getMainLayer().addChild(textPrice1);

        // date text
        SevenAnnualInfo lastRtnInfo = this.data.getItems().get(0);
        SevenAnnualInfo firstRtnInfo = this.data.getItems().get(this.data.getItems().size() - 1);

        Paint rPaint = PaintFactory.createTextPaint(Paint.Align.RIGHT, cfg.getTextColor(),
                cfg.getTextSize());

        TextItem lPriceDate = new TextItem(paint);
        TextItem rPriceDate = new TextItem(rPaint);

        lPriceDate.setText(StockFormatter.formatIntDateMd(firstRtnInfo.date));
        rPriceDate.setText(StockFormatter.formatIntDateMd(lastRtnInfo.date));
        lPriceDate.setX(subRect.left);
        lPriceDate.setY(0);
        rPriceDate.setX(subRect.right);
        rPriceDate.setY(0);

        layerGroup.getSeriesLayer().addChild(lPriceDate);
        layerGroup.getSeriesLayer().addChild(rPriceDate);

        // 工具条
        final float radius = cfg.getTipHeight();
        TextItem textRtn = new TextItem(
                PaintFactory.createTextPaint(Paint.Align.LEFT, cfg.getTextColor(), cfg.getTextSize()));
        DotShape dotRtn = new DotShape(
                PaintFactory.createTextPaint(Paint.Align.LEFT, cfg.getTipColor(), cfg.getTextSize()));
        Rect textRect;
        textRtn.setText("7\u65e5\u5e74\u5316\u6536\u76ca");
        textRtn.setBackgroundColor(cfg.getBackgroundColor());
        textRect = textRtn.getBounds2();
        // The legend rect is sized to the label and placed flush with mainRect's top right; the
        // label starts at its left edge and the dot is centred 2 radii further left. E.g. right
        // 500, label width 80, radius 4: label x 420, dot centre 412.
        Rect barTip = new Rect(0, 0, textRect.width(), textRect.height());
        barTip.offset((int) mainRect.right - barTip.width(), (int) mainRect.top);

        textRtn.setX(barTip.left);
        textRtn.setY(textBaseline(new RectF(barTip), barTip.height(), textRtn.getPaint2()) + ChartRectLayout.defaultMargin);
        barTip.offset((int) (-radius * 2), 0);
        dotRtn.setCenter(new PointF(barTip.left, barTip.centerY() + ChartRectLayout.defaultMargin));
        dotRtn.setRadius(radius);

        layerGroup.addLayer(textRtn);
        layerGroup.addLayer(dotRtn);

        // The series line joins the main layer after the labels, and applyMatrices runs last, just
        // before returning.
        layerGroup.getMainLayer().addChild(requestGroup);
        layerGroup.applyMatrices();

        return layerGroup;
    }
}
