/*
 * Builds the landscape comparison chart model from StaticCompareData. buildChart derives mainRect
 * and subRect from the CompareChartLayout rects, so CompareChartLayout.initRects must have run
 * first. It adds a striped background, a zero axis and dashed grid lines, and sets the data's
 * value range. It then turns each stock's minute data (DAILY) or a window of its year data (other
 * types) into one colored path and ChartSeries. Vertical positions come from rangeRatio as
 * fractions of that range, and the axis labels are built from the first stock only. The helpers
 * read renderConfig, data and the rects that buildChart assigns at its start.
 */
package com.baidu.fb.contrast.graphics.landscape;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.PathShape;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.RectShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.chart.shape.TextItemGroup;
import com.baidu.fb.contrast.data.CompareDataManager;
import com.baidu.fb.contrast.graphics.ContrastTrendChartView;
import com.baidu.fb.contrast.graphics.staticchart.CompareChartModel;
import com.baidu.fb.contrast.graphics.staticchart.CompareChartModel.ChartSeries;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareChartView;
import com.baidu.fb.contrast.graphics.staticchart.StaticCompareData;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.ChartBase;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartConfig;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.StockCompareItem;
import dalberen.pb.StockCompareMinuteDataItem;
import dalberen.pb.StockCompareYearDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏静态对比图的构建器
 */
@SuppressWarnings("rawtypes")
public final class StaticCompareChartBuilder extends
        ChartBase<CompareChartModel, StaticCompareData> {
    /**
     * 图表上下边距
     */
    private static final int paddingPx = LoginHelper.dpToPx(
            FbApplication.getInstance(), 2f);

    /**
     * Config passed to buildChart, cast to ContrastTrendChartView; buildBackground, drawGridLines
     * and drawLabels read colors and text size from it, so they work only after buildChart has set
     * it.
     */
    private ContrastTrendChartView renderConfig;

    /**
     * 构建背景
     *
     * @return 构建之后的对象
     */
    private ShapeGroup buildBackground() {
        ShapeGroup background = new ShapeGroup();
        // 坐标轴边框
        Paint paint = PaintFactory.createSolidLinePaint(renderConfig.getGridColor(), 1f);
        Paint backgroundPaint = PaintFactory.createFillPaint(renderConfig
                .getBackgroundColor2());
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        PolylineShape border = new PolylineShape(paint);
        background.addChild(border);

        // mainRect is split into four equal bands and the even ones are filled: a height of 400
        // gives bands of 100, with fills at 100 to 200 and 300 to 400.
        final int numSections = 4;
        float splitHeight = mainRect.height() / numSections;
        // 每隔一行
        for (int row = 1; row <= numSections; row++) {
            if (row % 2 == 0) {
                RectShape rect = new RectShape(backgroundPaint);
                rect.setRect(new RectF(mainRect.left, mainRect.top
                        + (row - 1) * splitHeight, mainRect.right, mainRect.top
                        + row * splitHeight));
                background.addChild(rect);
            }
        }

        // 下边线与上边线，末尾两项保留为0
        float[] borderPoints = new float[10];
        // Values pair up as x,y: the bottom edge first, then the top edge; no side edges are
        // listed.
        borderPoints[0] = mainRect.left;
        borderPoints[1] = mainRect.bottom;
        borderPoints[2] = mainRect.right;
        borderPoints[3] = mainRect.bottom;
        borderPoints[4] = mainRect.left;
        borderPoints[5] = mainRect.top;
        borderPoints[6] = mainRect.right;
        borderPoints[7] = mainRect.top;
        border.addPath(borderPoints);
        return background;
    }

    /**
     * 绘制直线
     *
     * @param model
     *            ChartModel
     * @param spacing
     *            竖线间距
     */
    private void drawGridLines(final CompareChartModel model, final float spacing) {
        // x starts at subRect.left, which shares mainRect's left edge, and advances by spacing
        // five times. Steps 0 and 4 are skipped, so with spacing at a quarter of the width only
        // the inner lines at 25%, 50% and 75% are drawn dashed, from mainRect top to bottom.
        float x = subRect.left;
        for (int i = 0; i <= 4; i++) {
            if (i != 0 && i != 4) {
                Paint paint = PaintFactory.createDashedPaint(renderConfig.getGridColor(),
                        1f);
                PathShape path = new PathShape(paint);
                path.setLine(x, mainRect.top, x, mainRect.bottom);
                model.getMainLayer().addChild(path);
            }
            x += spacing;
        }
    }

    /**
     * 绘制文字
     *
     * @param model
     *            ChartModel
     * @param spacing
     *            文字间距
     * @param textCount
     *            文字数量
     */
    private void drawLabels(final CompareChartModel model, final float spacing,
                            final int textCount) {
        Paint.Align align = Paint.Align.CENTER;
        Paint paint = PaintFactory.createTextPaint(align, renderConfig.getTextColor(),
                renderConfig.getTextSize());

        float currentX = subRect.left;
        TextItemGroup labels = new TextItemGroup();

        // Labels are taken from data.getLabels() in order; a null entry adds no item but still
        // advances currentX, so later labels keep their slots.
        for (int i = 0; i < textCount; i++) {
            String text = (String) data.getLabels().get(i);

            if (text != null) {
                TextItem label = new TextItem(paint);
                label.setText(text);
                // alignLabelX only clamps x into the axis strip; the y it returns is always 0.
                PointF pointF = CompareChartLayout.alignLabelX(currentX,
                        PaintFactory.measureText(text, paint), paint);
                label.setX(pointF.x);
                label.setY(pointF.y);
                labels.addItem(label);
            }

            currentX += spacing;
        }

        model.getSeriesLayer().addChild(labels);
    }

    @Override
    protected final float rangeRatio(float value) {
        // max and min are the value range that buildChart sets through setValueRange before any
        // point is plotted.
        float max = data.getMax();
        float min = data.getMin();

        float range = max - min;
        // 上下边距的比例
        float bottomRatio = 0 + (paddingPx / mainRect.bottom);
        float topRatio = 1 - (paddingPx / mainRect.bottom);
        if (range != 0) {
            // 数据值转化为在矩形框中的比例
            float p = topRatio - (topRatio - bottomRatio) * (value - min)
                    / range;
            // 限制边距
            p = Math.min(topRatio, Math.max(p, bottomRatio));
            return p;
        } else {
            // A zero range gives no scale, so every value maps to topRatio.
            return topRatio;
        }
    }

    public final CompareChartModel buildChart(StaticCompareData data,
                                        StaticCompareChartView.CompareChartType type, StaticChartConfig config) {
        renderConfig = (ContrastTrendChartView) config;
        this.data = data;
        // mainRect copies upperRect but reaches down to the lower area's bottom minus one
        // axis-strip height, and subRect is the axis strip moved to sit right below it. With upper
        // 0 to 300, axis 300 to 330 and lower 330 to 600, this gives mainRect 0 to 570 and subRect
        // 570 to 600.
        mainRect = new RectF(CompareChartLayout.upperRect);
        mainRect.bottom = CompareChartLayout.lowerRect.bottom
                - CompareChartLayout.axisRect.height();
        subRect = new RectF(CompareChartLayout.axisRect);
        subRect.offset(0, mainRect.bottom - subRect.top);
        CompareChartModel model = new CompareChartModel();
        List<StockCompareItem> stockItems = this.data.getItems();

        List<ChartSeries> series = new ArrayList<ChartSeries>(5);
        model.getMainLayer().addChild(buildBackground());
        // 添加零轴
        Paint zeroAxisPaint = PaintFactory.createSolidLinePaint(
                renderConfig.getAxisColor(), (float) (renderConfig.getGridWidth()));

        // x values are pixels, while the y values 0 and 1 are in the same ratio units that
        // rangeRatio returns.
        float[] zeroAxisPath = {mainRect.left, 0, mainRect.right, 0,
                mainRect.left, 1, mainRect.right, 1};

        model.getMainLayer().addChild(
                new PolylineShape(zeroAxisPaint, zeroAxisPath));
        // A quarter of the plot width, used for the grid lines.
        final float spacing = mainRect.width() / 4;
        drawGridLines(model, spacing);

        if (type == StaticCompareChartView.CompareChartType.DAILY) {
            // Set before the loop because rangeRatio reads the range for every point.
            this.data.setValueRange(data.minuteRange);

            for (int index = 0; index < stockItems.size(); index++) {
                List<float[]> points = new ArrayList<float[]>();
                List<Integer> dates = new ArrayList<Integer>();

                float currentX = mainRect.left;
                StockCompareItem item = stockItems.get(index);

                List<StockCompareMinuteDataItem> datas = item.minuteData;
                // 以最后一项作为基准计算
                StockCompareMinuteDataItem lastDataItem = datas.get(datas
                        .size() - 1);
                ChartSeries stockSeries = new ChartSeries();
                stockSeries.stockCode = item.stockCode;
                stockSeries.values = new float[datas.size()];
                stockSeries.points = points;
                stockSeries.dates = dates;

                // For example, 241 points over 960px give steps of 4px, so the last plotted point
                // lands on mainRect.right.
                float spacingDaily = mainRect.width() / (datas.size() - 1);

                Path path = new Path();
                int valueIndex = 0;
                for (int k = datas.size() - 1; k >= 0; k--) {
                    StockCompareMinuteDataItem dataItem = datas.get(k);

                    float changeRatio = LoginHelper.calcMinuteChange(
                            dataItem.closePrice, lastDataItem);
                    // 添加每个点
                    float cur = rangeRatio(changeRatio);
                    // values is filled in plotting order, so values[0] holds the last list
                    // element's close price.
                    stockSeries.values[valueIndex] = dataItem.closePrice;
                    // 第一个点作为路径起点
                    if (k == datas.size() - 1) {
                        // The first plotted point starts the path and each later one adds a
                        // straight segment.
                        path.moveTo(currentX, cur);
                    } else {
                        path.lineTo(currentX, cur);
                    }
                    points.add(new float[]{currentX, cur});
                    currentX += spacingDaily;
                    dates.add(dataItem.dateTime);
                    valueIndex++;
                }

                // Only the first stock produces axis labels, so every series shares them;
                // updateMinuteLabels must run before drawLabels reads getLabels.
                if (index == 0) {
                    data.updateMinuteLabels(datas);
                    // datas.size() / 4 is integer division: 241 points give 60 steps of 4px, so
                    // labels sit 240px apart.
                    final float textSpacing = spacingDaily
                            * (datas.size() / 4);
                    // 增加文字框绘制
                    drawLabels(model, textSpacing, data.getLabels().size());
                }

                PushRequests pushRequests = new PushRequests(path);
                // The line color is the color resource that CompareDataManager maps to this stock
                // code, resolved through the app resources.
                int indexColor = (Integer) CompareDataManager.getInstance().getColorResIds()
                        .get(item.stockCode);
                int color = FbApplication.getInstance().getResources().getColor(indexColor);
                stockSeries.color = color;
                Paint linePaint = PaintFactory.createSolidLinePaint(color,
                        config.getGridWidth());
                // Each stock gets its own SeriesLayer holding its path, added to the main layer
                // after the background, zero axis and grid lines.
                SeriesLayer pushLayer = new SeriesLayer(linePaint);
                pushLayer.addItem(pushRequests);
                pushLayer.updateItems();
                model.getMainLayer().addChild(pushLayer);

                // Called once per stock, so the model keeps the spacing of the last stock
                // processed.
                model.setSpacing(spacingDaily);
                datas.size();
                datas.size();
                series.add(stockSeries);
            }
        } else {
            // computeYearRange fills yearRange, which setValueRange then reads.
            data.computeYearRange(type);
            this.data.setValueRange(data.yearRange);

            for (int index = 0; index < stockItems.size(); index++) {
                float currentX = mainRect.left;
                StockCompareItem item = stockItems.get(index);

                List<StockCompareYearDataItem> datas = item.yearData;
                int startIndex;
                // startIndex picks the item drawn at mainRect.left; items startIndex down to 0 are
                // plotted. It is a fixed index from CompareDataManager for the period types, the
                // whole list for YEAR and 1 otherwise.
                if (type == StaticCompareChartView.CompareChartType.FIVEDAYS) {
                    startIndex = CompareDataManager.getInstance().yearSpan;
                } else if (type == StaticCompareChartView.CompareChartType.MONTH) {
                    startIndex = CompareDataManager.getInstance().oneMonthIndex;
                } else if (type == StaticCompareChartView.CompareChartType.MONTH_3) {
                    startIndex = CompareDataManager.getInstance().threeMonthIndex;
                } else if (type == StaticCompareChartView.CompareChartType.MONTH_6) {
                    startIndex = CompareDataManager.getInstance().sixMonthIndex;
                } else if (type == StaticCompareChartView.CompareChartType.YEAR) {
                    startIndex = datas.size() - 1;
                } else {
                    startIndex = 1;
                }

                StockCompareYearDataItem startItem = datas.get(startIndex);
                // 起点收盘价为0时以前一项作为基准
                StockCompareYearDataItem dataItem = startItem.normalClosePrice == 0
                        ? datas.get(startIndex - 1) : startItem;

                List<float[]> points = new ArrayList<float[]>();
                List<Integer> dates = new ArrayList<Integer>();
                ChartSeries stockSeries = new ChartSeries();
                stockSeries.stockCode = item.stockCode;
                // startIndex + 1 points are plotted: startIndex 20 over 960px gives 21 points 48px
                // apart.
                stockSeries.values = new float[startIndex + 1];
                stockSeries.dates = dates;

                float spacingYear = mainRect.width() / startIndex;

                Path path = new Path();
                int valueIndex = 0;
                for (int k = startIndex; k >= 0; k--) {
                    StockCompareYearDataItem yearDataItem = datas.get(k);
                    // Each point compares its frontClosePrice with the base item, while values
                    // records its normalClosePrice.
                    float changeRatio = LoginHelper.calcYearChange(
                            yearDataItem.frontClosePrice, dataItem);
                    // 添加每个点
                    float cur = rangeRatio(changeRatio);
                    stockSeries.values[valueIndex] = yearDataItem.normalClosePrice;
                    // 第一个点作为路径起点
                    if (k == startIndex) {
                        path.moveTo(currentX, cur);
                    } else {
                        path.lineTo(currentX, cur);
                    }
                    points.add(new float[]{currentX, cur});
                    dates.add(yearDataItem.dateTime);
                    currentX += spacingYear;
                    valueIndex++;
                }

                if (index == 0) {
                    data.updateYearLabels(type, datas);
                    // Width divided by label count minus one puts the first label at the left edge
                    // and the last at the right edge; 5 labels on 960px sit 240px apart.
                    final float textSpacing = mainRect.width()
                            / (data.getLabels().size() - 1);
                    // 增加文字框绘制
                    drawLabels(model, textSpacing, data.getLabels().size());
                }

                // Attached after the loop here, unlike the daily branch; it is the same list the
                // loop filled.
                stockSeries.points = points;

                PushRequests pushRequests = new PushRequests(path);
                int indexColor = (Integer) CompareDataManager.getInstance().getColorResIds()
                        .get(item.stockCode);
                int color = FbApplication.getInstance().getResources().getColor(indexColor);
                stockSeries.color = color;
                Paint linePaint = PaintFactory.createSolidLinePaint(color,
                        config.getGridWidth());
                SeriesLayer pushLayer = new SeriesLayer(linePaint);
                pushLayer.addItem(pushRequests);
                pushLayer.updateItems();
                model.getMainLayer().addChild(pushLayer);

                model.setSpacing(spacingYear);
                datas.size();
                datas.size();

                series.add(stockSeries);
            }
        }

        // applyMatrices runs once, after every layer and series has been added to the model.
        model.setSeries(series);
        model.applyMatrices();
        return model;
    }


}
