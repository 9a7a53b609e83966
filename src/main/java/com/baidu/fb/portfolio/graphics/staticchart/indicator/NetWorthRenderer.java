/*
 * Builds a static chart group that plots two ratio series from the same items over shared x
 * positions: a fund line with a filled area beneath it, and a second comparison line. build first
 * derives the main plot rect and a date strip below it from ChartRectLayout's static rects. It
 * then walks the items from the last index down to index 0, so the last item lands at the left
 * edge. Next it adds two horizontal grid lines, max and min percentage labels, start and end date
 * labels and a two-entry legend at the top right. Shapes use y values in which 0 and 1 are the
 * levels of the max and min labels, and applyMatrices runs only after everything has been added.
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
import com.baidu.fb.chart.shape.PathLayer;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.common.fund.NetWorthSeries;
import com.baidu.fb.portfolio.graphics.staticchart.layer.LayerGroup;
import com.baidu.fb.portfolio.graphics.staticchart.layout.ChartRectLayout;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.NetWorthSpot;

import java.util.ArrayList;
import java.util.List;

public final class NetWorthRenderer extends ChartBase<LayerGroup, NetWorthSeries> {

    public final LayerGroup build(NetWorthSeries netWorthSeries, StaticChartConfig cfg) {
        this.data = netWorthSeries;

        // receive upper and lower rect from layout manager
        mainRect = new RectF(ChartRectLayout.upperRect);
        // The main rect runs down to the lower rect's bottom minus one divider height, leaving a
        // divider-high strip at the very bottom for the date labels.
        mainRect.bottom = ChartRectLayout.lowerRect.bottom - ChartRectLayout.dividerRect.height();

        subRect = new RectF(ChartRectLayout.dividerRect);
        // Moves the divider copy so its top meets mainRect.bottom while keeping its height; the
        // date labels are pinned to its left and right edges.
        subRect.offset(0, mainRect.bottom - subRect.top);

        LayerGroup layerGroup = new LayerGroup();
        Path pathSz300 = new Path();
        Path pathFund = new Path();
        Path fundAreaPath = new Path();

        float startx = mainRect.left;

        // 1 as count is (points - 1)
        float step = mainRect.width() / (netWorthSeries.getItems().size() - 1);

        List<float[]> pointsList = new ArrayList<>();
        NetWorthSpot info;
        // Walking from the highest index down draws the item at size - 1 leftmost and index 0
        // rightmost, which the date labels below rely on.
        for (int i = netWorthSeries.getItems().size() - 1; i >= 0; i--) {
            info = netWorthSeries.getItems().get(i);

            // The first item visited starts each path with moveTo, and every later item extends it
            // with lineTo; fund values feed both the line and the area path, and the other ratio
            // feeds pathSz300.
            if (i == netWorthSeries.getItems().size() - 1) {
                pathFund.moveTo(startx, rangeRatio(info.fundnetworthratio.floatValue()));
                fundAreaPath.moveTo(startx, rangeRatio(info.fundnetworthratio.floatValue()));

                pathSz300.moveTo(startx, rangeRatio(info.shsznetworthratio.floatValue()));
            } else {
                pathFund.lineTo(startx, rangeRatio(info.fundnetworthratio.floatValue()));
                fundAreaPath.lineTo(startx, rangeRatio(info.fundnetworthratio.floatValue()));

                pathSz300.lineTo(startx, rangeRatio(info.shsznetworthratio.floatValue()));
            }

            // Only fund points are recorded, one [x, y] pair per item in left-to-right order, and
            // these are handed to the group through setPoints.
            pointsList.add(new float[] { startx, rangeRatio(info.fundnetworthratio.floatValue()) });

            // After the rightmost point, the area path drops to y 1 at the same x, runs back to
            // mainRect.left at y 1 and closes, so the filled shape covers the region between the
            // fund curve and the bottom grid line.
            if (i == 0) {
                fundAreaPath.lineTo(startx, 1);
                fundAreaPath.lineTo(mainRect.left, 1);
                fundAreaPath.close();
            }

            startx = startx + step;
        }

        PushRequests requestFund = new PushRequests(pathFund);
        PushRequests requestSz300 = new PushRequests(pathSz300);
        PushRequests fundAreaRequest = new PushRequests(fundAreaPath);
        // The fund line uses the line color at grid width, the area uses the axis color, and the
        // comparison line uses the fill color at line width; the legend dots below reuse the line
        // and fill colors so each dot matches its line.
        SeriesLayer requestGroupFund = new SeriesLayer(
                PaintFactory.createSolidLinePaint(cfg.getLineColor(), cfg.getGridWidth()));
        PathLayer fillShape = new PathLayer(PaintFactory.createSolidPaint(cfg.getAxisColor()));
        SeriesLayer requestGroupSz300 = new SeriesLayer(
                PaintFactory.createSolidLinePaint(cfg.getFillColor(), cfg.getLineWidth()));
        fillShape.addItem(fundAreaRequest);
        requestGroupFund.addItem(requestFund);
        requestGroupSz300.addItem(requestSz300);
        fillShape.updateItems();

        requestGroupFund.updateItems();
        requestGroupSz300.updateItems();

        layerGroup.setLineWidth(step);
        layerGroup.setPoints(pointsList);
        netWorthSeries.getItems().size();
        layerGroup.setLayerIndex(netWorthSeries.getItems().size());

        // Grid Line to the Chart.
        float[] data = { mainRect.left, 0, mainRect.right, 0, mainRect.left, 1, mainRect.right, 1 };
        Paint gridPaint = PaintFactory
                .createSolidLinePaint(cfg.getGridColor(), cfg.getGridWidth());
        PolylineShape grideLine = new PolylineShape(gridPaint, data);
        layerGroup.getMainLayer().addChild(grideLine);

        layerGroup.getMainLayer().addChild(fillShape);
        layerGroup.getMainLayer().addChild(requestGroupFund);
        layerGroup.getMainLayer().addChild(requestGroupSz300);

        Paint lPaint = PaintFactory.createTextPaint(Paint.Align.LEFT, cfg.getTextColor(),
                cfg.getTextSize());

        TextItem textPrice = new TextItem(lPaint);
        TextItem textRadio = new TextItem(lPaint);

        // The series max and min are multiplied by 100 before formatting, so a max of 0.1234 is
        // passed on as 12.34 and then suffixed with a percent sign.
        textPrice.setText(LoginHelper.formatTwoDecimals(this.data.getMax() * 100) + "%");
        textRadio.setText(LoginHelper.formatTwoDecimals(this.data.getMin() * 100) + "%");
        textPrice.setX(mainRect.left);
        textPrice.setY(0);

        // The max label's vertical offset adds its own text height to the margin, dropping it
        // below the top grid line; the min label's negative margin lifts it above the bottom line.
        textPrice.setOffset(new float[] { ChartRectLayout.defaultMargin,
                ChartRectLayout.defaultMargin + textPrice.getBounds2().height() });
        textRadio.setX(mainRect.left);
        textRadio.setY(1);

        textRadio.setOffset(new float[] { ChartRectLayout.defaultMargin, -ChartRectLayout.defaultMargin });

        textPrice.setBackgroundColor(cfg.getBackgroundColor());
        textRadio.setBackgroundColor(cfg.getBackgroundColor());

        layerGroup.getMainLayer().addChild(textRadio);
        layerGroup.getMainLayer().addChild(textPrice);
        // date text
        NetWorthSpot lastRtnInfo = this.data.getItems().get(0);
        NetWorthSpot firstRtnInfo = this.data.getItems().get(this.data.getItems().size() - 1);

        Paint rPaint = PaintFactory.createTextPaint(Paint.Align.RIGHT, cfg.getTextColor(),
                cfg.getTextSize());

        TextItem lPriceDate = new TextItem(lPaint);
        // The right date label uses a right-aligned paint, so its text ends at subRect.right
        // instead of starting there.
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
        TextItem text300 = new TextItem(
                PaintFactory.createTextPaint(Paint.Align.LEFT, cfg.getTextColor(), cfg.getTextSize()));
        TextItem textGw = new TextItem(
                PaintFactory.createTextPaint(Paint.Align.LEFT, cfg.getTextColor(), cfg.getTextSize()));
        DotShape dot300 = new DotShape(
                PaintFactory.createTextPaint(Paint.Align.LEFT, cfg.getFillColor(), cfg.getTextSize()));
        DotShape dotGw = new DotShape(
                PaintFactory.createTextPaint(Paint.Align.LEFT, cfg.getLineColor(), cfg.getTextSize()));
        Rect textRect300;
        Rect textRectGw;

        text300.setText("沪深300");
        textGw.setText("净值");

        text300.setBackgroundColor(cfg.getBackgroundColor());
        textGw.setBackgroundColor(cfg.getBackgroundColor());

        textRect300 = text300.getBounds2();
        textRectGw = textGw.getBounds2();

        // The legend is laid out right to left along one rect sized to the first label, which
        // starts flush with mainRect's top right; each label sits at the rect's left edge and each
        // dot is centred 2 radii further left. E.g. right 500, first label width 60, radius 4,
        // second label width 30: first label x 440, its dot 432, second label 432 - 16 - 30 = 386,
        // its dot 378.
        Rect barTip = new Rect(0, 0, textRect300.width(), textRect300.height());
        barTip.offset((int) mainRect.right - barTip.width(), (int) mainRect.top);

        text300.setX(barTip.left);
        // Label y is the baseline computed for the legend rect plus the default margin; the dots
        // use the rect's vertical centre plus the same margin.
        text300.setY(textBaseline(new RectF(barTip), barTip.height(), text300.getPaint2()) + ChartRectLayout.defaultMargin);
        barTip.offset((int) (-radius * 2), 0);
        dot300.setCenter(new PointF(barTip.left, barTip.centerY() + ChartRectLayout.defaultMargin));
        dot300.setRadius(radius);

        // The 4-radius shift plus the second label's width leaves three radii between the end of
        // that label and the left edge of the first dot; the rect keeps the first label's height
        // throughout.
        barTip.offset((int) (-radius * 4 - textRectGw.width()), 0);
        textGw.setX(barTip.left);
        textGw.setY(textBaseline(new RectF(barTip), barTip.height(), textGw.getPaint2()) + ChartRectLayout.defaultMargin);
        barTip.offset((int) (-radius * 2), 0);
        dotGw.setCenter(new PointF(barTip.left, barTip.centerY() + ChartRectLayout.defaultMargin));
        dotGw.setRadius(radius);

        layerGroup.addLayer(text300);
        layerGroup.addLayer(textGw);
        layerGroup.addLayer(dot300);
        layerGroup.addLayer(dotGw);
        // applyMatrices is called once every shape and layer has been added, as the last step
        // before the group is returned.
        layerGroup.applyMatrices();

        return layerGroup;
    }
}
