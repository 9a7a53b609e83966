/*
 * Turns StaticCompareData into a CompareChartModel of shapes. buildChart derives mainRect and
 * subRect from ChartLayout's static rectangles and adds background stripes, border lines, padding
 * lines and dashed grid lines. It then builds one path per stock, with x stepping evenly across
 * mainRect and y taken from rangeRatio applied to a change value against a reference item. DAILY
 * uses every minute item; the other chart types draw a leading slice of the year items whose
 * length depends on the type. Only the first stock produces axis labels, and
 * ChartLayout.initLayout must have run first.
 */
package com.baidu.fb.contrast.graphics.staticchart;

import android.content.Context;
import android.content.res.Resources;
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
import com.baidu.fb.portfolio.graphics.staticchart.indicator.ChartBase;
import com.baidu.fb.portfolio.graphics.staticchart.indicator.StaticChartConfig;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.StockCompareItem;
import dalberen.pb.StockCompareMinuteDataItem;
import dalberen.pb.StockCompareYearDataItem;

import java.util.ArrayList;
import java.util.List;

public final class StaticCompareChartBuilder extends ChartBase<CompareChartModel, StaticCompareData> {
    /**
     * These margins are in pixels; rangeRatio turns them into fractions of mainRect.bottom to keep
     * lines away from the top and bottom edges.
     */
    private static final int TOP_MARGIN = LoginHelper.dpToPx(FbApplication.getInstance(), 30.0f);
    private static final int BOTTOM_MARGIN = LoginHelper.dpToPx(FbApplication.getInstance(), 2.0f);

    private ContrastTrendChartView compareContext;

    /**
     * Splits mainRect into four equal horizontal bands and fills only the 2nd and 4th with the
     * first color, giving alternating stripes. For example, with a height of 400 starting at 0,
     * the filled bands are 100–200 and 300–400.
     */
    private ShapeGroup buildBackground() {
        ShapeGroup background = new ShapeGroup((byte) 0);

        Paint gridLinePaint = PaintFactory.createSolidLinePaint(compareContext.thirdColor, 1.0f);
        Paint gridColorPaint = PaintFactory.createFillPaint(compareContext.getFirstColor());
        gridColorPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        PolylineShape gridLine = new PolylineShape(gridLinePaint);
        background.addChild(gridLine);

        final float itemHeight = mainRect.height() / 4.0f;
        RectShape item;
        RectF rect;
        for (int i = 1; i <= 4; i++) {
            if (i % 2 == 0) {
                item = new RectShape(gridColorPaint);
                rect = new RectF(mainRect.left, mainRect.top + (i - 1) * itemHeight,
                        mainRect.right, mainRect.top + i * itemHeight);
                item.setRect(rect);
                background.addChild(item);
            }
        }

        // The first eight values are the bottom edge and then the top edge, each given as start x,
        // y and end x, y.
        final float[] lines = new float[]{
                mainRect.left, mainRect.bottom, mainRect.right, mainRect.bottom,
                mainRect.left, mainRect.top, mainRect.right, mainRect.top,
                0, 0
        };
        gridLine.addPath(lines);

        return background;
    }

    /**
     * Steps x from subRect.left by itemWidth and draws dashed lines spanning mainRect only for
     * steps 1 to 3, skipping both ends. With itemWidth set to a quarter of the width, the lines
     * fall at the 1/4, 1/2 and 3/4 marks.
     */
    private void addGridLines(CompareChartModel model, float itemWidth) {
        // add vertical grid lines
        float xPos = subRect.left;
        PathShape verticalLines;
        for (int i = 0; i <= 4; i++) {
            if (i == 0 || i == 4) {
                xPos += itemWidth;
                continue;
            }

            Paint paint = PaintFactory.createDashedPaint(compareContext.thirdColor, 1);
            verticalLines = new PathShape(paint);
            verticalLines.setLine(xPos, mainRect.top, xPos, mainRect.bottom);
            model.getGridLayer().addChild(verticalLines);

            xPos += itemWidth;
        }
    }

    /**
     * Adds one centered text per non-null label, stepping x by itemWidth. A null label still
     * advances x, so each label stays in its own slot. alignLabel clamps x inside the body band
     * and supplies y 0. size must not exceed the label count; both callers pass
     * getLabels().size().
     */
    private void addAxisLabels(CompareChartModel model, float itemWidth, int size) {
        Paint labelPaint = PaintFactory.createTextPaint(Paint.Align.CENTER, compareContext.getGridColor(),
                compareContext.getMargin());

        float xPos = subRect.left;
        final TextItemGroup group = new TextItemGroup();
        for (int i = 0; i < size; i++) {
            String number = (String) ((StaticCompareData) data).getLabels().get(i);
            if (number != null) {
                final TextItem text = new TextItem(labelPaint);
                text.setText(number);
                final PointF point = ChartLayout.alignLabel(xPos, PaintFactory.measureText(number, labelPaint),
                        labelPaint);
                text.setX(point.x);
                text.setY(point.y);
                group.addItem(text);
            }

            xPos += itemWidth;
        }
        model.getSeriesLayer().addChild(group);
    }

    /**
     * Maps a value to a vertical fraction clamped between topRatio (high values) and bottomRatio
     * (low values). Example: with mainRect.bottom 400 and margins 30 and 2, topRatio is 0.075 and
     * bottomRatio is 0.995. With min 0, max 10 and y 5, the result is 0.995 − 0.92 × 0.5 = 0.535.
     * A flat range puts every point at bottomRatio, which also avoids dividing by zero.
     */
    @Override
    protected final float rangeRatio(float y) {
        final float max = data.getMax();
        final float min = data.getMin();

        float topRatio = 0.0f + (float) TOP_MARGIN / (float) mainRect.bottom;
        float bottomRatio = 1.0f - (float) BOTTOM_MARGIN / (float) mainRect.bottom;

        if (max == min) {
            return bottomRatio;
        }

        final float diff = y - min;
        final float delta = (bottomRatio - topRatio) * diff / (max - min);
        final float result = bottomRatio - delta;
        return Math.min(bottomRatio, Math.max(result, topRatio));
    }

    public final CompareChartModel buildChart(StaticCompareData data,
                                              StaticCompareChartView.CompareChartType chartType,
                                              StaticChartConfig config) {
        // config must be a ContrastTrendChartView; buildBackground and the other helpers read
        // colors and sizes from it.
        compareContext = (ContrastTrendChartView) config;

        // The data is stored before any rangeRatio call, because rangeRatio reads its max and min.
        this.data = data;

        // mainRect starts at the header's top and reaches down to plotArea.bottom minus the body
        // height. subRect is a body-height strip placed directly beneath it. For example, with the
        // plot bottom at 600 and a body height of 20, mainRect ends at 600 − 20 = 580 and subRect
        // covers 580–600.
        mainRect = new RectF(ChartLayout.headerArea);
        mainRect.bottom = ChartLayout.plotArea.bottom - ChartLayout.bodyArea.height();
        subRect = new RectF(ChartLayout.bodyArea);
        subRect.offset(0, mainRect.bottom - subRect.top);

        final CompareChartModel model = new CompareChartModel();

        final List<StockCompareItem> items = ((StaticCompareData) this.data).getItems();

        // 5 is only the initial capacity; the list grows if there are more stocks.
        List<CompareChartModel.ChartSeries> series = new ArrayList<CompareChartModel.ChartSeries>(5);
        CompareChartModel.ChartSeries chartSeries;

        // build back ground color block
        model.getGridLayer().addChild(buildBackground());

        // build padding line
        Paint paddingLinePaint = PaintFactory.createSolidLinePaint(compareContext.getBackgroundColor(),
                compareContext.getPadding());
        // Both y values, 0 and 1, use the same 0–1 scale as rangeRatio's output, so the padding
        // lines follow the top and bottom of the plotted range.
        final float[] horizontalLines = {
                mainRect.left, 0, mainRect.right, 0,
                mainRect.left, 1, mainRect.right, 1
        };
        final PolylineShape paddingLine = new PolylineShape(paddingLinePaint, horizontalLines);
        model.getGridLayer().addChild(paddingLine);

        addGridLines(model, mainRect.width() / 4);

        // The value range must be set before the loop, because every rangeRatio call below reads
        // it.
        if (chartType == StaticCompareChartView.CompareChartType.DAILY) {
            // set the max and min value of the series
            this.data.setValueRange(((StaticCompareData) data).minuteRange);

            for (int i = 0; i < items.size(); i++) {
                List<float[]> pointList = new ArrayList<float[]>();
                List<Integer> dates = new ArrayList<Integer>();
                float xPos = mainRect.left;
                StockCompareItem item = items.get(i);
                List<StockCompareMinuteDataItem> minuteItems = item.minuteData;
                chartSeries = new CompareChartModel.ChartSeries();
                chartSeries.stockCode = item.stockCode;
                // values has a fixed size, while points and dates grow in step with count, so one
                // index describes one sample across all three.
                chartSeries.values = new float[minuteItems.size()];
                chartSeries.points = pointList;
                chartSeries.dates = dates;

                // The last minute item is the reference passed to calcMinuteChange for every
                // point. A list with one item gives width = width / 0 (Infinity), and an empty
                // list throws.
                StockCompareMinuteDataItem temp = minuteItems.get(minuteItems.size() - 1);
                // With n items there are n − 1 gaps, so the last point lands exactly on the right
                // edge. For example, a width of 960 with 241 items gives a 4 px step.
                float width = mainRect.width() / (minuteItems.size() - 1);

                int count = 0;
                final Path path = new Path();

                // build the series
                StockCompareMinuteDataItem value;

                // Walks the list backwards: the last element is drawn at mainRect.left and index 0
                // at the right, while count fills values from 0 upward.
                for (int j = minuteItems.size() - 1; j >= 0; j--) {
                    value = minuteItems.get(j);
                    float y = rangeRatio(LoginHelper.calcMinuteChange(value.closePrice, temp));
                    chartSeries.values[count] = value.closePrice;

                    // The first point visited starts the path and every later point extends it.
                    if (j == minuteItems.size() - 1) {
                        path.moveTo(xPos, y);
                    } else {
                        path.lineTo(xPos, y);
                    }

                    count++;
                    pointList.add(new float[]{xPos, y});
                    xPos += width;
                    dates.add(value.dateTime);
                }

                // build axis label
                if (i == 0) {
                    ((StaticCompareData) this.data).updateMinuteLabels(minuteItems);
                    // The label step uses integer division on the item count. For example, 241
                    // items give 241 / 4 = 60 steps, and at 4 px per step that is 240 px between
                    // labels. The labels come only from the first stock and serve every stock.
                    addAxisLabels(model, width * (minuteItems.size() / 4),
                            ((StaticCompareData) this.data).getLabels().size());
                }

                final PushRequests seriesPath = new PushRequests(path);

                final Context context = FbApplication.getInstance();
                final Resources resources = context.getResources();
                int colorId;
                // The series color comes from a color resource id kept per stock code in
                // CompareDataManager.
                colorId = (Integer) CompareDataManager.getInstance().getColorResIds().get(item.stockCode);
                chartSeries.color = resources.getColor(colorId);

                final int seriesColor = chartSeries.color;
                final Paint seriesItemPaint = PaintFactory.createSolidLinePaint(seriesColor,
                        config.getGridWidth());
                final SeriesLayer seriesLayer = new SeriesLayer(seriesItemPaint);
                seriesLayer.addItem(seriesPath);
                seriesLayer.updateItems();
                model.getGridLayer().addChild(seriesLayer);

                // store spacing in model
                model.setSpacing(width);

                minuteItems.size();
                minuteItems.size();

                series.add(chartSeries);
            }

        } else {
            StockCompareYearDataItem refItem;
            // set the max and min value of the series
            data.computeYearRange(chartType);
            // The year range is computed for this chart type first, so rangeRatio scales against
            // only the slice being drawn.
            this.data.setValueRange(data.yearRange);

            for (int i = 0; i < items.size(); i++) {
                StockCompareYearDataItem value;
                float xPos = mainRect.left;
                StockCompareItem item = items.get(i);
                List<StockCompareYearDataItem> yearItems = item.yearData;
                int itemSize;
                // itemSize is the index of the leftmost item drawn; indices itemSize down to 0
                // give itemSize + 1 points. For example, an index of 21 draws 22 points, each
                // width / 21 apart. YEAR uses the whole list, and any unlisted type draws two
                // points. itemSize must be below yearItems.size().
                if (chartType == StaticCompareChartView.CompareChartType.FIVEDAYS) {
                    itemSize = CompareDataManager.getInstance().yearSpan;
                } else if (chartType == StaticCompareChartView.CompareChartType.MONTH) {
                    itemSize = CompareDataManager.getInstance().oneMonthIndex;
                } else if (chartType == StaticCompareChartView.CompareChartType.MONTH_3) {
                    itemSize = CompareDataManager.getInstance().threeMonthIndex;
                } else if (chartType == StaticCompareChartView.CompareChartType.MONTH_6) {
                    itemSize = CompareDataManager.getInstance().sixMonthIndex;
                } else if (chartType == StaticCompareChartView.CompareChartType.YEAR) {
                    itemSize = yearItems.size() - 1;
                } else {
                    itemSize = 1;
                }

                // The reference is the leftmost drawn item; if its normalClosePrice is zero, the
                // next newer item at itemSize − 1 is used instead.
                StockCompareYearDataItem temp = yearItems.get(itemSize);

                if (temp.normalClosePrice.floatValue() == 0) {
                    temp = yearItems.get(itemSize - 1);
                }

                refItem = temp;

                List<float[]> pointList = new ArrayList<float[]>();
                List<Integer> dates = new ArrayList<Integer>();
                chartSeries = new CompareChartModel.ChartSeries();
                chartSeries.stockCode = item.stockCode;
                chartSeries.values = new float[itemSize + 1];
                chartSeries.dates = dates;

                float width = mainRect.width() / itemSize;

                int count = 0;
                final Path path = new Path();

                for (int j = itemSize; j >= 0; j--) {
                    value = yearItems.get(j);
                    // The y position uses frontClosePrice against the reference, while values
                    // keeps normalClosePrice, so the stored value and the plotted height come from
                    // different prices.
                    float y = rangeRatio(LoginHelper.calcYearChange(value.frontClosePrice, refItem));
                    chartSeries.values[count] = value.normalClosePrice;

                    if (j == itemSize) {
                        path.moveTo(xPos, y);
                    } else {
                        path.lineTo(xPos, y);
                    }

                    count++;
                    pointList.add(new float[]{xPos, y});
                    dates.add(value.dateTime);
                    xPos = xPos + width;
                }

                // build axis label
                if (i == 0) {
                    ((StaticCompareData) this.data).updateYearLabels(chartType, yearItems);
                    // Dividing the width by (labels − 1) puts the first and last labels on the two
                    // edges; for example, 5 labels across 960 px are 240 px apart. A single label
                    // gives a step of Infinity.
                    addAxisLabels(model, mainRect.width() / (((StaticCompareData) this.data).getLabels().size() - 1),
                            ((StaticCompareData) this.data).getLabels().size());
                }

                chartSeries.points = pointList;

                final PushRequests seriesPath = new PushRequests(path);

                final Context context = FbApplication.getInstance();
                final Resources resources = context.getResources();
                int colorId = (Integer) CompareDataManager.getInstance().getColorResIds().get(item.stockCode);
                int currentColor = resources.getColor(colorId);
                chartSeries.color = currentColor;

                final int seriesColor = currentColor;
                final Paint seriesItemPaint = PaintFactory.createSolidLinePaint(seriesColor,
                        config.getGridWidth());
                final SeriesLayer seriesLayer = new SeriesLayer(seriesItemPaint);
                seriesLayer.addItem(seriesPath);
                seriesLayer.updateItems();
                model.getGridLayer().addChild(seriesLayer);

                // store spacing in model
                model.setSpacing(width);

                yearItems.size();
                yearItems.size();

                series.add(chartSeries);
            }
        }
        // The series list is attached only after every stock has been processed, and applyMatrices
        // runs last, after all shapes have been added.
        model.setSeries(series);

        model.applyMatrices();

        return model;
    }
}
