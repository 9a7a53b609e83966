/*
 * Builds a ChartGroup that plots a ConceptFollowRange as two charts: follow index values as a
 * filled line in ChartRegions.chartRect, and follow prices as a line in ChartRegions.headerRect.
 * Styling comes from AIView attributes read in the constructor and from the inherited ChartStyle
 * values. buildChart scans items and the highlight for the price range, then adds the outline,
 * index fill and line, labels, and the price curve. The price curve depends on that range.
 * Coordinates are read from ChartRegions at build time, so its rects must be computed first.
 */
package com.baidu.fb.hot.graphics2.builder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.chart.paint.PaintFactory;
import com.baidu.fb.chart.shape.PathLayer;
import com.baidu.fb.chart.shape.PolylineShape;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.chart.style.ChartStyle;
import com.baidu.fb.common.chart.ConceptFollowRange;
import com.baidu.fb.hot.graphics2.AttentionIndexChart;
import com.baidu.fb.hot.graphics2.layer.ChartGroup;
import com.baidu.fb.hot.graphics2.layout.ChartRegions;
import com.baidu.fb.hot.graphics2.view.AIView;
import com.baidu.fb.push.net.request.PushRequests;

import dalberen.pb.ConceptFollow;

import java.util.List;

public final class ConceptChartBuilder extends ChartStyle {
    /**
     * buildChart returns this group unchanged when data is null. Each non-null build replaces it
     * with a fresh group.
     */
    private ChartGroup chart = new ChartGroup();
    private ConceptFollowRange data;
    private int fillColor;
    /**
     * Optional value that replaces the last price point and widens the price range to include it.
     */
    private AIView.ScaleValue highlight;
    private int lineColor;
    private int lineWidth;
    /**
     * Start as near-infinite sentinels; buildChart resets them to these values before each
     * build.
     */
    private float maxPrice = -2.14748365E9f;
    private float minPrice = 2.14748365E9f;
    private int sapColor;
    private int sapWidth;

    public ConceptChartBuilder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AIView, defStyle, 0);
        // Only the indices handled in the switch set a field; all others are ignored. Any color or
        // width that is not present stays 0.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    this.lineColor = a.getColor(0, 0);
                    break;
                case 1:
                    this.lineWidth = a.getDimensionPixelSize(1, 0);
                    break;
                case 9:
                    this.fillColor = a.getColor(9, 0);
                    break;
                case 10:
                    this.sapColor = a.getColor(10, 0);
                    break;
                case 11:
                    this.sapWidth = a.getDimensionPixelSize(11, 1);
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Maps a price linearly onto headerRect, with minPrice at the bottom and maxPrice at the top,
     * clamped to the rect. For example, with top 0, bottom 100, min 10 and max 20, price 15 gives
     * 100 - 100*5/10 = 50. Equal min and max return bottom, which avoids dividing by zero.
     */
    private float priceToY(float price) {
        float top = (float) ChartRegions.headerRect.top;
        float bottom = (float) ChartRegions.headerRect.bottom;
        float y = bottom;
        if (this.maxPrice != this.minPrice) {
            y = Math.min(bottom, Math.max(bottom - (((bottom - top) * (price - this.minPrice)) / (this.maxPrice - this.minPrice)), top));
        }
        return y;
    }

    /**
     * Draws follow prices across headerRect, using the highlight's y for the last point when a
     * highlight is given. The line is set as the grid layer, so it is drawn beneath the index fill
     * and line.
     */
    private void addPriceCurve(ChartGroup chart) {
        if (this.data != null && this.data.getItems() != null) {
            // With a single follow size is 0 and the point is drawn at the left edge.
            int size = this.data.getItems().size() - 1;
            // Spreads points evenly from the left edge. For example, a width of 300 with four
            // follows gives dx 100, so x runs 0, 100, 200 and 300 past the left edge.
            float dx = size > 0 ? ChartRegions.headerRect.width() / size : 0;
            Path path = new Path();
            float[] points = new float[(this.data.getItems().size() << 1)];
            for (int i = 0; i < this.data.getItems().size(); i++) {
                float x = ((float) ChartRegions.headerRect.left) + (((float) i) * dx);
                float y = priceToY(this.data.getItems().get(i).followPrice.floatValue());
                if (i == this.data.getItems().size() - 1 && this.highlight != null) {
                    y = priceToY(this.highlight.value.floatValue());
                }
                points[(i << 1) + 0] = x;
                points[(i << 1) + 1] = y;
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            SeriesLayer serie = new SeriesLayer(PaintFactory.createSolidLinePaint(this.sapColor, (float) this.sapWidth));
            serie.addItem(new PushRequests(path, points).measurePoints());
            serie.updateItems();
            chart.setGrid(serie);
        }
    }

    /**
     * With null data, this stores the null and the highlight but returns the previous group
     * untouched.
     */
    public final ChartGroup buildChart(ConceptFollowRange data, AIView.ScaleValue highlight) {
        this.data = data;
        this.highlight = highlight;
        if (data == null) {
            return this.chart;
        }
        this.chart = new ChartGroup();
        // Reset before scanning so that values from the previous build do not widen this one. Null
        // items are skipped.
        this.maxPrice = -2.14748365E9f;
        this.minPrice = 2.14748365E9f;
        for (ConceptFollow item : this.data.getItems()) {
            if (item != null) {
                if (item.followPrice > this.maxPrice) {
                    this.maxPrice = item.followPrice;
                }
                if (item.followPrice < this.minPrice) {
                    this.minPrice = item.followPrice;
                }
            }
        }
        // Including the highlight keeps it inside the price axis, so priceToY does not clamp it to
        // an edge.
        if (this.highlight != null) {
            if (this.maxPrice < this.highlight.value.floatValue()) {
                this.maxPrice = this.highlight.value.floatValue();
            }
            if (this.minPrice > this.highlight.value.floatValue()) {
                this.minPrice = this.highlight.value.floatValue();
            }
        }
        // A flat series would make the range zero. Widening it by 0.01 each way puts every price
        // at the middle: all prices 5 give a range of 4.99 to 5.01 and map to the rect's center.
        if (this.maxPrice == this.minPrice) {
            this.maxPrice = (float) (((double) this.maxPrice) + 0.01d);
            this.minPrice = (float) (((double) this.minPrice) - 0.01d);
        }
        // Six x,y points: the left and right ends of headerRect's top and bottom edges and of
        // chartRect's bottom edge. They are drawn first, in the background color, with the padding
        // as width.
        PolylineShape poly = new PolylineShape(PaintFactory.createSolidLinePaint(getBackgroundColor(), (float) getPadding()));
        poly.addPath(new float[]{(float) ChartRegions.headerRect.left, (float) ChartRegions.headerRect.top, (float) ChartRegions.headerRect.right, (float) ChartRegions.headerRect.top, (float) ChartRegions.headerRect.left, (float) ChartRegions.headerRect.bottom, (float) ChartRegions.headerRect.right, (float) ChartRegions.headerRect.bottom, (float) ChartRegions.chartRect.left, (float) ChartRegions.chartRect.bottom, (float) ChartRegions.chartRect.right, (float) ChartRegions.chartRect.bottom});
        this.chart.addUnderlay(poly);
        List<ConceptFollow> follows = this.data.getItems();
        if (follows != null && follows.size() > 0) {
            SeriesLayer line = new SeriesLayer(PaintFactory.createSolidLinePaint(this.lineColor, (float) this.lineWidth));
            Path path = new Path();
            // One follow makes size 0, so the single point is drawn at the left edge.
            int size = follows.size() - 1;
            float dx = size > 0 ? ChartRegions.chartRect.width() / size : 0;
            float x = (float) ChartRegions.chartRect.left;
            float[] points = new float[(follows.size() << 1)];
            for (ConceptFollow follow : follows) {
                int index = follows.indexOf(follow);
                // map the follow index into the chart area, clamped to its top and bottom
                float value = follow.followIndex;
                float max = this.data.getMax();
                float min = this.data.getMin();
                float areaTop = (float) ChartRegions.chartRect.top;
                float y = (float) ChartRegions.chartRect.bottom;
                // Example: with chartRect top 0 and bottom 200, min 0 and max 100, an index of 25
                // lands at 200 - 25*200/100 = 150. Equal max and min leave every point on the
                // bottom edge.
                if (max != min) {
                    y = Math.min(y, Math.max(y - (((value - min) * (y - areaTop)) / (max - min)), areaTop));
                }
                points[(index << 1) + 0] = x;
                points[(index << 1) + 1] = y;
                if (index == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                x += dx;
            }
            // Copies the line path and closes it down to the bottom edge at the last and first x,
            // giving the area under the curve for the fill.
            Path fillPath = new Path(path);
            fillPath.lineTo(points[points.length - 2], (float) ChartRegions.chartRect.bottom);
            fillPath.lineTo(points[0], (float) ChartRegions.chartRect.bottom);
            fillPath.close();
            PathLayer fill = new PathLayer(PaintFactory.createSolidPaint(this.fillColor));
            fill.addItem(new PushRequests(fillPath));
            fill.updateItems();
            this.chart.setFill(fill);
            line.addItem(new PushRequests(path, points).measurePoints());
            this.chart.setLine(line);
        }
        // Both text paints take the inherited grid color and margin; only the alignment differs.
        // Right-aligned labels end at their x instead of starting there.
        Paint headerPaint = PaintFactory.createTextPaint(Paint.Align.LEFT, this.gridColor, this.margin);
        Paint footerPaint = PaintFactory.createTextPaint(Paint.Align.RIGHT, this.gridColor, this.margin);
        int headerTop = PaintFactory.measureTextHeight(headerPaint);
        TextItem top = new TextItem(headerPaint);
        top.setText(LoginHelper.formatAmountShort(this.data.getMax()));
        this.chart.addOverlay(top);
        top.setX((float) ChartRegions.chartRect.left);
        // The text height moves the baseline down so the max label sits inside the top of
        // chartRect, with textOffset adding a little more space. The min label's baseline sits
        // textOffset above the bottom.
        top.setY((float) (headerTop + ChartRegions.chartRect.top + AttentionIndexChart.textOffset));
        top.setBackgroundColor(this.highlightColor);
        TextItem bottom = new TextItem(headerPaint);
        bottom.setText(LoginHelper.formatAmountShort(this.data.getMin()));
        this.chart.addOverlay(bottom);
        bottom.setX((float) ChartRegions.chartRect.left);
        bottom.setY((float) (ChartRegions.chartRect.bottom - AttentionIndexChart.textOffset));
        bottom.setBackgroundColor(this.highlightColor);
        // Both footer labels share a baseline textOffset below the vertical middle of footerRect.
        // They show entries 0 and 2 of getLabels().
        float footerY = ((float) ChartRegions.footerRect.top) + (((float) ChartRegions.footerRect.height()) / 2.0f) + ((float) AttentionIndexChart.textOffset);
        TextItem left = new TextItem(headerPaint);
        left.setText(this.data.getLabels().valueAt(0));
        this.chart.addOverlay(left);
        left.setX((float) ChartRegions.footerRect.left);
        left.setY(footerY);
        TextItem right = new TextItem(footerPaint);
        right.setText(this.data.getLabels().valueAt(2));
        this.chart.addOverlay(right);
        right.setX((float) ChartRegions.footerRect.right);
        right.setY(footerY);
        // Must come after the price range is settled above, because priceToY reads minPrice and
        // maxPrice.
        addPriceCurve(this.chart);
        Paint priceHeader = PaintFactory.createTextPaint(Paint.Align.LEFT, this.gridColor, this.margin);
        int priceHeaderTop = PaintFactory.measureTextHeight(priceHeader);
        TextItem priceTop = new TextItem(priceHeader);
        priceTop.setText(LoginHelper.formatTwoDecimals(this.maxPrice));
        this.chart.addOverlay(priceTop);
        priceTop.setX((float) ChartRegions.headerRect.left);
        priceTop.setY((float) (priceHeaderTop + ChartRegions.headerRect.top + AttentionIndexChart.textOffset));
        priceTop.setBackgroundColor(this.highlightColor);
        TextItem priceBottom = new TextItem(priceHeader);
        priceBottom.setText(LoginHelper.formatTwoDecimals(this.minPrice));
        this.chart.addOverlay(priceBottom);
        priceBottom.setX((float) ChartRegions.headerRect.left);
        priceBottom.setY((float) (ChartRegions.headerRect.bottom - AttentionIndexChart.textOffset));
        priceBottom.setBackgroundColor(this.highlightColor);
        return this.chart;
    }

    public final ChartGroup getChart() {
        return this.chart;
    }
}
