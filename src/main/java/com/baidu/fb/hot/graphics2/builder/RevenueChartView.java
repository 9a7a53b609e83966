/*
 * Builds a two-line comparison chart from a HotSearchRange: the hotSearchChangeradio and
 * shsz300Changeradio series share one x step and one vertical scale inside startRect. A dashed
 * horizontal midline and solid top and bottom edges frame the plot. Text labels show the range
 * extremes as ratios scaled by 100 and two date labels. buildEmptyChart produces only the frame.
 * All positions come from the static ChartAreas rectangles, which must be laid out before either
 * build method runs.
 */
package com.baidu.fb.hot.graphics2.builder;

import static com.baidu.fb.area.ChartAreas.bannerRect;
import static com.baidu.fb.area.ChartAreas.startRect;
import static com.baidu.fb.area.ChartAreas.textRect;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.chart.style.ChartStyle;
import com.baidu.fb.common.chart.HotSearchRange;
import com.baidu.fb.hot.graphics2.layer.ChartPanel;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.HotSearchChangeRadio;

import java.util.ArrayList;
import java.util.List;

public final class RevenueChartView extends ChartStyle {

    private int firstLineColor;

    private int firstLineWidth;

    private int secondLineColor;

    private int secondLineWidth;

    public RevenueChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        TypedArray a;
        a = context.obtainStyledAttributes(attrs, R.styleable.RevenueChartView, defStyle, 0);
        // Only attributes present in the TypedArray are visited, so any missing color or width
        // keeps its field default of 0.
        for (int i = 0, count = a.getIndexCount(); i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.RevenueChartView_firstLineColor:
                    this.firstLineColor = a.getColor(attr, 0);
                    break;
                case R.styleable.RevenueChartView_secondLineColor:
                    this.secondLineColor = a.getColor(attr, 0);
                    break;
                case R.styleable.RevenueChartView_firstLineWidth:
                    this.firstLineWidth = a.getDimensionPixelSize(attr, 0);
                    break;
                case R.styleable.RevenueChartView_secondLineWidth:
                    this.secondLineWidth = a.getDimensionPixelSize(attr, 0);
                    break;
                default:
                    break;
            }
        }
        if (a != null) {
            a.recycle();
        }
    }

    /**
     * Fills both series layers with one path and one x,y point array per series, then adds the
     * midline and frame through drawAxisFrame.
     */
    private static void drawTwoSeriesLines(HotSearchRange hotSearchRange,
                                           SeriesLayer line1Series,
                                           SeriesLayer line2Series,
                                           SeriesLayer axisSeries,
                                           PolylineShape axisBorder) {
        final float max = hotSearchRange.getMax();
        final float min = hotSearchRange.getMin();
        // With N points the N − 1 gaps span startRect's width. A single point is drawn at
        // startRect.left.
        final float xwidth = hotSearchRange.getItems().size() > 1
                ? startRect.width() / (hotSearchRange.getItems().size() - 1) : 0f;
        // One pixel per unit of value; when max equals min the ratio is 0 and every point lies on
        // startRect.top instead of dividing by zero.
        final float yratio = max == min ? 0f : startRect.height() / (max - min);
        float[] dot1 = new float[hotSearchRange.getItems().size() << 1];
        float[] dot2 = new float[hotSearchRange.getItems().size() << 1];
        Path path1 = new Path();
        Path path2 = new Path();
        for (int i = 0; i < hotSearchRange.getItems().size(); i++) {
            HotSearchChangeRadio item = hotSearchRange.getItems().get(i);
            float x = startRect.left + xwidth * i;
            // Larger values sit higher: with max 0.1, min −0.1 and a height of 200, yratio is
            // 1000, so a value of 0 lands at top + 100.
            float y1 = startRect.top + (max - item.hotSearchChangeradio) * yratio;
            float y2 = startRect.top + (max - item.shsz300Changeradio) * yratio;
            if (i == 0) {
                path1.moveTo(x, y1);
                path2.moveTo(x, y2);
            } else {
                path1.lineTo(x, y1);
                path2.lineTo(x, y2);
            }
            // Each point takes two consecutive slots, x at index 2i and y at 2i + 1.
            dot1[(i << 1) + 0] = x;
            dot1[(i << 1) + 1] = y1;
            dot2[(i << 1) + 0] = x;
            dot2[(i << 1) + 1] = y2;
        }
        PushRequests dots = new PushRequests(path1, dot1);
        PushRequests dots2 = new PushRequests(path2, dot2);
        line1Series.addItem(dots.measurePoints());
        line2Series.addItem(dots2.measurePoints());
        drawAxisFrame(axisSeries, axisBorder);
    }

    /**
     * The midline is always at the vertical center of startRect, whatever the data range.
     */
    private static void drawAxisFrame(SeriesLayer layer, PolylineShape frame) {
        // 水平中线
        float[] midlinePoints = {
                startRect.left, 0f,
                startRect.right, 0f
        };
        midlinePoints[1] = startRect.top + startRect.height() / 2f;
        midlinePoints[3] = startRect.top + startRect.height() / 2f;
        Path axisPath = new Path();
        axisPath.moveTo(midlinePoints[0], midlinePoints[1]);
        axisPath.lineTo(midlinePoints[2], midlinePoints[3]);
        PushRequests axis = new PushRequests(axisPath);
        layer.addItem(axis);
        // 上下边框
        float[] frameBorder = {
                startRect.left, startRect.top,
                startRect.right, startRect.top,
                startRect.left, startRect.bottom,
                startRect.right, startRect.bottom
        };
        frame.setPath(frameBorder);
    }

    public ChartPanel buildChart(final HotSearchRange hotSearchRange) {
        Paint line1Paint = PaintFactory.createSolidLinePaint(firstLineColor, firstLineWidth);
        SeriesLayer line1Series = new SeriesLayer(line1Paint);
        Paint line2Paint = PaintFactory.createSolidLinePaint(secondLineColor, secondLineWidth);
        SeriesLayer line2Series = new SeriesLayer(line2Paint);
        // The series layers, midline and frame are created here and filled by drawTwoSeriesLines
        // before being wrapped in the panel.
        Paint axisPaint = PaintFactory.createDashedPaint(strokeColor, textSize);
        SeriesLayer axisSeries = new SeriesLayer(axisPaint);
        Paint frameBorderPaint = PaintFactory.createSolidLinePaint(backgroundColor, padding);
        PolylineShape axisBorder = new PolylineShape(frameBorderPaint);
        List<TextItem> items = new ArrayList<>();

        drawTwoSeriesLines(hotSearchRange, line1Series, line2Series, axisSeries, axisBorder);

        Paint ylabelPaint = PaintFactory.createTextPaint(Paint.Align.LEFT, gridColor, margin);
        TextItem maxLabel = new TextItem(ylabelPaint);
        ylabelPaint = PaintFactory.createTextPaint(Paint.Align.LEFT, gridColor, margin);
        TextItem minLabel = new TextItem(ylabelPaint);
        // The range bounds are multiplied by 100 before formatting, so a max of 0.05 is passed as
        // 5.
        float maxRatio = hotSearchRange.getMax() * 100;
        float minRatio = hotSearchRange.getMin() * 100;

        maxLabel.setText(LoginHelper.formatChangeRatio(maxRatio));
        minLabel.setText(LoginHelper.formatChangeRatio(minRatio));
        maxLabel.setX(textRect.left);
        // The max label sits 4 dp above textRect's bottom, and the min label 4 dp above the plot's
        // bottom edge.
        maxLabel.setY(textRect.bottom - DisplayUtils.dpToPx(FbApplication.getInstance(), 4.0f));
        minLabel.setX(startRect.left);
        minLabel.setY(startRect.bottom - DisplayUtils.dpToPx(FbApplication.getInstance(), 4.0f));

        ylabelPaint = PaintFactory.createTextPaint(Paint.Align.LEFT, gridColor, margin);
        TextItem xleftLabel = new TextItem(ylabelPaint);
        ylabelPaint = PaintFactory.createTextPaint(Paint.Align.RIGHT, gridColor, margin);
        TextItem xrightLabel = new TextItem(ylabelPaint);
        // Label slots 0 and 1 hold the left and right dates; a null value leaves that label
        // without text or position, but it is still added to the panel.
        String shortDateLeft = hotSearchRange.getLabels().valueAt(0);
        if (shortDateLeft != null) {
            xleftLabel.setText(shortDateLeft);
            xleftLabel.setX(bannerRect.left);
            xleftLabel.setY(bannerRect.bottom);
        }
        String shortDateRight = hotSearchRange.getLabels().valueAt(1);
        if (shortDateRight != null) {
            xrightLabel.setText(shortDateRight);
            // Right alignment anchored at bannerRect.right keeps the right date inside the banner.
            xrightLabel.setX(bannerRect.right);
            xrightLabel.setY(bannerRect.bottom);
        }
        items.add(maxLabel);
        items.add(minLabel);
        items.add(xleftLabel);
        items.add(xrightLabel);

        return new ChartPanel(line1Series, line2Series, axisSeries, axisBorder, items);
    }

    /**
     * Frame-only panel for when there is no data: both series and the label list are passed as
     * null.
     */
    public ChartPanel buildEmptyChart() {
        Paint axisPaint = PaintFactory.createDashedPaint(strokeColor, textSize);
        SeriesLayer axisSeries = new SeriesLayer(axisPaint);
        Paint frameBorderPaint = PaintFactory.createSolidLinePaint(backgroundColor, padding);
        PolylineShape axisBorder = new PolylineShape(frameBorderPaint);

        drawAxisFrame(axisSeries, axisBorder);

        return new ChartPanel(null, null, axisSeries, axisBorder, null);
    }
}
