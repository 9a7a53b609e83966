/*
 * Builds the drawable layer tree for a research price curve: a striped, dashed background grid,
 * the price polyline, dots on points that have a positive orgNum, and price and date labels. Style
 * attributes read in the constructor set colors and sizes. Each buildChart call rescans prices for
 * the vertical range, maps every point into VolumeRegions.topRect, and records which point to
 * highlight for getHighlightIndex. The builder reads shared static layout state from VolumeRegions
 * and ChartManager and writes ChartManager.offset and scale, so those regions must be laid out
 * before buildChart runs.
 */
package com.baidu.fb.hot.graphics2.builder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.IndexedDot;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.RectShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.chart.style.ChartStyle;
import com.baidu.fb.hot.graphics2.layer.FramedClipLayer;
import com.baidu.fb.hot.graphics2.layout.VolumeRegions;
import com.baidu.fb.hot.graphics2.view.ChartManager;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.ResearchCurvePoint;
import dalberen.pb.ResearchDetailInterface;

import java.util.Calendar;
import java.util.List;

public final class ResearchChartView extends ChartStyle {

    /**
     * Running extremes start at the opposite ends of the float range so the first price replaces
     * both. buildChart resets them at the start of every build.
     */
    private float maxPrice = Float.MIN_VALUE;

    private float minPrice = Float.MAX_VALUE;

    private int lineColor;

    private int lineWidth;

    private int dotColor;

    private int dotRadius;

    private int axisColor;

    /**
     * Width of the ring drawn around each highlighted dot; the ring radius adds half of this
     * value.
     */
    private final int dotStrokeWidth;

    private int dotStrokeColor;

    /**
     * Index of the point to highlight, or -1 when none is set; buildChart writes it and
     * getHighlightIndex reads it.
     */
    private int highlightIndex = -1;

    /**
     * Layer tree from the most recent successful buildChart, also returned to the caller.
     */
    private FramedClipLayer chartData;

    public ResearchChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ResearchChartView, defStyle, 0);
        this.lineColor = array.getColor(R.styleable.ResearchChartView_researchLineColor, 0);
        this.lineWidth = array.getDimensionPixelSize(R.styleable.ResearchChartView_researchLineWidth, 0);
        this.dotColor = array.getColor(R.styleable.ResearchChartView_researchDotColor, 0);
        this.dotRadius = array.getDimensionPixelSize(R.styleable.ResearchChartView_researchDotRadius, 0);
        this.axisColor = array.getColor(R.styleable.ResearchChartView_researchAxisColor, 0);
        this.dotStrokeWidth = array.getDimensionPixelSize(R.styleable.ResearchChartView_researchDotStrokeWidth, 0);
        this.dotStrokeColor = array.getColor(R.styleable.ResearchChartView_researchDotStrokeColor, 0);
        // Recycle only after every attribute has been read, since the TypedArray cannot be used
        // afterwards.
        array.recycle();
        // Both fields are static on ChartManager, so the dot radius is shared with all other users
        // of ChartManager, and the last view constructed wins.
        ChartManager.offset = dotRadius;
        ChartManager.scale = dotRadius;
    }

    /**
     * Draws the top region as four horizontal bands, with the second and fourth filled in the axis
     * color. It adds solid bottom and top edges, plus three dashed vertical dividers at a quarter,
     * half and three quarters of the width.
     */
    private ShapeGroup buildGridLayer() {
        ShapeGroup layer = new ShapeGroup();
        RectF rect = VolumeRegions.topRect;
        Paint gridPaint = PaintFactory.createSolidLinePaint(backgroundColor, padding);
        Paint dashPaint = PaintFactory.createDashedPaint(backgroundColor, padding);
        Paint axisPaint = PaintFactory.createFillPaint(axisColor);
        axisPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        PolylineShape gridLayer = new PolylineShape(gridPaint);
        layer.addChild(gridLayer);
        float yRatio = rect.height() / 4.0f;
        float xRatio = rect.width() / 4.0f;
        // 隔行填充背景色
        for (int i = 1; i <= 4; i++) {
            // With four rows only i = 2 and i = 4 are filled, so band i spans top + (i − 1)/4 to
            // top + i/4 of the height.
            if (i % 2 == 0) {
                RectShape gridAxis = new RectShape(axisPaint);
                gridAxis.setRect(new RectF(rect.left, rect.top + yRatio
                        * (i - 1), rect.right, rect.top + yRatio * i));
                layer.addChild(gridAxis);
            }
        }
        float[] gridDot = new float[10];
        // Entries 0–7 are two endpoint pairs: the bottom edge from left to right, then the top
        // edge from left to right.
        gridDot[0] = rect.left;
        gridDot[1] = rect.bottom;
        gridDot[2] = rect.right;
        gridDot[3] = rect.bottom;
        gridDot[4] = rect.left;
        gridDot[5] = rect.top;
        gridDot[6] = rect.right;
        gridDot[7] = rect.top;
        gridLayer.addPath(gridDot);
        PolylineShape dashLayer = new PolylineShape(dashPaint);
        layer.addChild(dashLayer);
        float[] path = new float[12];
        // Each divider uses four floats starting at index i × 4; for a 400 px wide rect the lines
        // fall at left + 100, 200 and 300.
        for (int i = 0; i < 3; i++) {
            path[(i << 2) + 0] = rect.left + xRatio * (i + 1);
            path[(i << 2) + 1] = rect.top;
            path[(i << 2) + 2] = rect.left + xRatio * (i + 1);
            path[(i << 2) + 3] = rect.bottom;
        }
        dashLayer.addPath(path);
        return layer;
    }

    /**
     * 绘制研报图
     */
    public FramedClipLayer buildChart(ResearchDetailInterface researchDetail) {
        // Returns null, without touching chartData, when there is no detail or no curve points.
        if (researchDetail == null || researchDetail.researchCurvePoint == null
                || researchDetail.researchCurvePoint.size() <= 0) {
            return null;
        }
        List<ResearchCurvePoint> researchCurvePoints = researchDetail.researchCurvePoint;
        maxPrice = Float.MIN_VALUE;
        minPrice = Float.MAX_VALUE;
        for (int i = 0; i < researchCurvePoints.size(); i++) {
            float point = researchCurvePoints.get(i).stockPrice;
            // The inclusive comparisons let repeated prices replace the current extreme; the
            // result is the same.
            if (point >= maxPrice) {
                maxPrice = point;
            }
            if (point <= minPrice) {
                minPrice = point;
            }
        }
        // A flat series would make ratio zero and divide by zero below, so the range is widened by
        // 0.01 on each side.
        if (maxPrice == minPrice) {
            maxPrice += 0.01f;
            minPrice -= 0.01f;
        }
        chartData = new FramedClipLayer();
        FramedClipLayer chartLayer = chartData;
        List<ResearchCurvePoint> curvePoints = researchDetail.researchCurvePoint;
        ShapeGroup fillGroup = new ShapeGroup();
        Paint linePaint = PaintFactory.createSolidLinePaint(lineColor, lineWidth);
        Paint textPaint = PaintFactory.createTextPaint(Paint.Align.LEFT, gridColor, margin);
        int textHeight = PaintFactory.measureTextHeight(textPaint);
        RectF areaRect = VolumeRegions.topRect;
        // The plot height leaves one text height plus two gaps above and below the curve, so the
        // price labels do not overlap it.
        float height = areaRect.height() - (textHeight << 1) - ChartManager.gap * 4;
        // Horizontal step between points: 5 points across a 400 px wide region give a step of 100
        // px.
        float width = areaRect.width() / (curvePoints.size() - 1);
        Path path = new Path();
        float ratio = maxPrice - minPrice;
        float[] linePoints = new float[curvePoints.size() << 1];
        float left = areaRect.left;
        for (int j = 0, size = curvePoints.size(); j < size; j++) {
            ResearchCurvePoint point = curvePoints.get(j);
            float top = areaRect.top + textHeight + ChartManager.gap * 2;
            // Maps the price so that maxPrice sits at the plot top and minPrice at its bottom;
            // with min 10, max 20 and price 15, y = top + height × 0.5.
            float y = top + height * (1 - (point.stockPrice - minPrice) / ratio);
            linePoints[j << 1] = left;
            linePoints[(j << 1) + 1] = y;
            if (j == 0) {
                path.moveTo(left, y);
            } else {
                path.lineTo(left, y);
            }
            float nextLeft = left + width;
            // Only points with orgNum above zero get a dot. highlightIndex keeps the last such
            // index seen in this pass.
            if (point.orgNum.intValue() > 0) {
                highlightIndex = j;
                float radius = dotRadius;
                ShapeGroup group = new ShapeGroup();
                Paint fillPaint = PaintFactory.createFillPaint(dotColor);
                fillPaint.setStyle(Paint.Style.FILL);
                IndexedDot fillDot = new IndexedDot(fillPaint);
                fillDot.setCenter(left, y);
                fillDot.setIndex(j);
                fillDot.setRadius(radius);
                group.addChild(fillDot);
                Paint strokePaint = PaintFactory.createFillPaint(dotColor);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(dotStrokeWidth);
                strokePaint.setColor(dotStrokeColor);
                IndexedDot strokeDot = new IndexedDot(strokePaint);
                strokeDot.setCenter(left, y);
                strokeDot.setIndex(j);
                // The stroke is centered on the circle outline, so adding half its width puts the
                // ring's inner edge on the filled dot's edge: radius 6 and stroke 2 give a ring
                // from 6 to 8.
                strokeDot.setRadius(radius + dotStrokeWidth / 2f);
                group.addChild(strokeDot);
                fillGroup.addChild(group);
            }
            left = nextLeft;
        }
        // When no dot set it, the last point becomes the highlight.
        if (highlightIndex == -1) {
            highlightIndex = curvePoints.size() - 1;
        }
        PushRequests shape = new PushRequests(path, linePoints);
        SeriesLayer line = new SeriesLayer(linePaint);
        // Points are measured before the shape is added, and the series is updated only after all
        // items are in.
        shape.measurePoints();
        line.addItem(shape);
        line.updateItems();

        // 高亮圆点
        chartLayer.setClipOverlay(fillGroup);

        // 价格折线
        chartLayer.setClipContent(line);
        // 添加背景线
        chartLayer.setBackLayer(buildGridLayer());
        // Max and min price labels are left-aligned at the top region's left edge. The first
        // point's date goes to the bottom region's left, and the last point's date to its right.
        ShapeGroup textGroup = new ShapeGroup();
        Paint textLeftPaint = PaintFactory.createTextPaint(Paint.Align.LEFT, gridColor, margin);
        Paint textRightPaint = PaintFactory.createTextPaint(Paint.Align.RIGHT, gridColor, margin);
        RectF xRect = VolumeRegions.bottomRect;
        RectF rect = VolumeRegions.topRect;
        int leftTextHeight = PaintFactory.measureTextHeight(textLeftPaint);
        String maxPriceText = LoginHelper.formatTwoDecimals(this.maxPrice);
        TextItem maxText = new TextItem(textLeftPaint);
        maxText.setText(maxPriceText);
        maxText.setX(rect.left);
        maxText.setY(rect.top + ChartManager.gap + leftTextHeight);
        textGroup.addChild(maxText);

        String minPriceText = LoginHelper.formatTwoDecimals(this.minPrice);
        TextItem minText = new TextItem(textLeftPaint);
        minText.setText(minPriceText);
        minText.setX(rect.left);
        minText.setY(rect.bottom - ChartManager.gap);
        textGroup.addChild(minText);
        // Despite the names, curDate is the last point's date and lastDate the first point's date.
        Long curDate = researchCurvePoints.get(researchCurvePoints.size() - 1).researchDate;
        Long lastDate = researchCurvePoints.get(0).researchDate;
        // Calendar uses the default time zone and locale to decide the year of each timestamp.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(curDate);
        long curYear = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(lastDate);
        long lastYear = cal.get(Calendar.YEAR);
        String xAxisTextLeft = LoginHelper.formatMonthDayMillis(lastDate);
        String xAxisTextRight = LoginHelper.formatMonthDayMillis(curDate);
        // 跨年时右侧日期带上年份
        if (curYear != lastYear) {
            cal.setTimeInMillis(curDate);
            // Builds year-month-day for the right label; Calendar.MONTH is zero-based, hence the +
            // 1.
            StringBuilder builder = new StringBuilder().append(cal.get(Calendar.YEAR)).append("-");
            xAxisTextRight = LoginHelper.appendTwoDigits(cal.get(Calendar.DAY_OF_MONTH),
                    LoginHelper.appendTwoDigits(cal.get(Calendar.MONTH) + 1, builder).append("-"))
                    .toString();
        }
        TextItem xRightText = new TextItem(textRightPaint);
        xRightText.setText(xAxisTextRight);
        // Right-aligned paint anchored at the right edge keeps the date text inside the region.
        xRightText.setX(xRect.right);
        xRightText.setY(xRect.top + ChartManager.gap + leftTextHeight);
        textGroup.addChild(xRightText);

        TextItem xLeftText = new TextItem(textLeftPaint);
        xLeftText.setText(xAxisTextLeft);
        xLeftText.setX(xRect.left);
        xLeftText.setY(xRect.top + ChartManager.gap + leftTextHeight);
        textGroup.addChild(xLeftText);
        // 添加文本信息
        chartLayer.setFrontLayer(textGroup);

        return chartData;
    }

    /**
     * Valid after buildChart has returned a layer; before any build it is -1.
     */
    public int getHighlightIndex() {
        return highlightIndex;
    }
}
