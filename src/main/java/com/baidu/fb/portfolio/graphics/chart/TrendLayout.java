/*
 * Lays out a price trend chart: buildLayout turns a TimelineChart into a SeriesGroup of price,
 * volume, change and axis label batches, the grid border lines, zeroed fill buffers and the series
 * that the subclass builds. Along the way it stores the price range, point count, scale and GL
 * rectangles in fields that subclasses and highlightPoint read, so buildLayout must run before
 * highlightPoint. highlightPoint attaches a crosshair, two value tags and a dot as the series
 * meta, clearCache removes that meta, and createMarker draws a two-circle marker at the series'
 * last point.
 */
package com.baidu.fb.portfolio.graphics.chart;

import android.graphics.Color;
import android.graphics.RectF;
import android.util.Pair;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.chart.TimelineChart;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.CircleData;
import com.baidu.fb.opengl.shapes.GlRect;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;
import com.baidu.fb.portfolio.graphics.chart2.LayerSet;
import com.baidu.fb.portfolio.graphics.chart2.PairElement;
import com.baidu.fb.portfolio.graphics.chart2.PointPair;
import com.baidu.fb.portfolio.graphics.chart2.SeriesElement;
import com.baidu.fb.portfolio.graphics.chart2.SeriesGroup;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.view.GLRenderer;

import dalberen.pb.TimeLine;

import java.util.ArrayList;
import java.util.List;

public abstract class TrendLayout extends LayoutConstants {

    /**
     * Passed as is to the axis label batch in buildLayout; nothing in this class adds entries to
     * it.
     */
    protected List<TextStyle> labels = new ArrayList<>();
    protected List<float[]> lineVertices = new ArrayList<>();
    protected List<float[]> lineColors = new ArrayList<>();
    /**
     * Sized in buildGrid at 18 floats (6 xyz vertices) and 24 color floats (6 RGBA) per point;
     * highlightPoint reads the same 18-float stride.
     */
    protected float[] fillVertices;
    protected float[] fillColors;

    /**
     * When the chart reports equal max and min, minPrice becomes 0 so the price span used for
     * yOffset is not zero.
     */
    protected float minPrice;
    protected float maxPrice;
    /**
     * Filled from getMaxValue(); it feeds the volume labels and the vertical scale in buildGrid,
     * not the price labels.
     */
    private double previousClose;
    protected float scale;
    protected float pointSpacing;
    protected int pointCount;

    protected GlRect rangeHandle;
    protected RectF gridRect;
    protected GlRect gridHandle;
    private RectF labelArea;
    /**
     * The preClose label's distance from the top of the price label area; it is set to -100 to
     * push the middle labels off the area when they would crowd the top or bottom label.
     */
    private float yOffset;
    /**
     * Vertical center of the axis label area below the top margin, computed in buildLayout.
     */
    protected float centerY;

    protected abstract void addGridLines(ChartParams params, List<float[]> vertices);
    protected abstract SeriesElement buildData(TimelineChart timelineChart, List<TimeLine> timeLines, ChartParams params);

    /**
     * Reads the last xyz vertex of the series' final segment; an empty segment list throws on
     * get(-1). Example, pointSize 10: the outer circle gets alpha 1 - 0.35 = 0.65 and radius 0.02
     * + 0.02 = 0.04, while the inner circle stays at 0.02.
     */
    public static PointPair createMarker(SeriesGroup seriesGroup, int pointSize) {
        List<float[]> vertices = seriesGroup.getSeries().getOrigin().getLabels();
        float[] last = vertices.get(vertices.size() - 1);
        int count = last.length;
        // x and y are the second- and third-last floats, so each segment must end with a complete
        // x, y, z triple.
        float x = last[count - 3];
        float y = last[count - 2];
        float[] in_color = new float[]{
                ChartColors.MARKER_OUTER_COLOR[0],
                ChartColors.MARKER_OUTER_COLOR[1],
                ChartColors.MARKER_OUTER_COLOR[2],
                1 - (0.035f * pointSize),
        };
        // The inner circle sits at z 1.93, just above the outer at 1.92, so it draws on top and
        // leaves a ring whose width grows with pointSize.
        CircleData out = new CircleData(new float[]{x, y, 1.92f}, in_color, 360, 0.02f + 0.002f * pointSize);
        CircleData in = new CircleData(new float[]{x, y, 1.93f}, ChartColors.MARKER_INNER_COLOR, 360, 0.02f);

        return new PointPair(in, out);
    }

    /**
     * Drops the highlight meta so the trend is drawn without crosshair or labels. It always
     * returns true. A null group is logged and otherwise ignored.
     */
    public static boolean clearCache(SeriesGroup seriesGroup) {
        if (seriesGroup == null) {
            LogUtils.warn("processedData is null");
            return true;
        }
        SeriesElement seriesElement = seriesGroup.getSeries();
        if (seriesElement.getMeta() != null) {
            seriesElement.setMeta(null);
        }
        return true;
    }

    public final SeriesGroup buildLayout(TimelineChart timelineChart, ChartParams params) {
        List<TimeLine> timeLines = timelineChart.getItems();
        pointCount = timeLines.size();
        // Must be set before buildGrid runs, because the scale there divides by it.
        previousClose = timelineChart.getMaxValue();

        maxPrice = timelineChart.getMax();
        minPrice = timelineChart.getMin();
        if (maxPrice == minPrice) {
            minPrice = 0;
        }
        float preClosePrice = timelineChart.getPreClose();
        // 价格标签
        RectF rect5 = ChartRectLayout.getRect(0);
        GlRect handle5 = LoginHelper.toGlRect(rect5, GLRenderer.viewWidth,
                GLRenderer.aspectRatio, GLRenderer.viewHeight, GLRenderer.viewScale);
        List<TextStyle> stylesIndexPrice = new ArrayList<>();
        String maxText = LoginHelper.formatPriceByExchange(params.getExchange(),
                params.getIndex(), maxPrice);
        // With maxPrice 0 the division is skipped and yOffset keeps its value from the previous
        // call (0 on the first). Example: rect height 200, min 10, max 20, preClose 15 gives 200 -
        // 0.5 * 200 = 100.
        if (maxPrice != 0) {
            yOffset = rect5.height() - (preClosePrice - minPrice) / (maxPrice - minPrice) * rect5.height();
        }
        // The reversed layout shows only the max and min prices, left-aligned, with no middle
        // label.
        if (params.isReversed()) {
            stylesIndexPrice.add(new TextStyle(maxText, 0, labelMargin, labelSize, ChartColors.LABEL_TEXT_COLOR));
            String minText = LoginHelper.formatPriceByExchange(params.getExchange(),
                    params.getIndex(), minPrice);
            stylesIndexPrice.add(new TextStyle(minText, 0, rect5.height() - labelHeight,
                    labelSize, ChartColors.LABEL_TEXT_COLOR));
        } else {
            // The font size fitted to the max text is reused for the middle and min labels, so all
            // three right-aligned prices match.
            int maxPriceSize = LoginHelper.fitTextSize(rect5.width(), maxText, labelSize);
            float maxPriceHalf = LoginHelper.getTextHalfHeight(maxPriceSize);
            // If the middle label would fall into the band of the bottom label or above the top
            // margin, the -100 offset moves both it and the 0.00% change label out of view.
            if (yOffset + (maxPriceHalf/2) > rect5.height() - labelHeight - maxPriceHalf
                    || yOffset - (maxPriceHalf/2) < labelMargin) {
                yOffset = -100f;
            }
            stylesIndexPrice.add(new TextStyle(maxText,
                    LoginHelper.getRightAlignedX(maxText, maxPriceSize, rect5.width()), maxPriceHalf, maxPriceSize, ChartColors.LABEL_TEXT_COLOR));
            String midText = LoginHelper.formatPriceByExchange(params.getExchange(),
                    params.getIndex(), preClosePrice);
            stylesIndexPrice.add(new TextStyle(midText,
                    LoginHelper.getRightAlignedX(midText, maxPriceSize, rect5.width()), (maxPriceHalf) / 2 + yOffset,
                    maxPriceSize, ChartColors.LABEL_TEXT_COLOR));
            String minText = LoginHelper.formatPriceByExchange(params.getExchange(),
                    params.getIndex(), minPrice);
            stylesIndexPrice.add(new TextStyle(minText,
                    LoginHelper.getRightAlignedX(minText, maxPriceSize, rect5.width()), rect5.height() - labelHeight,
                    maxPriceSize, ChartColors.LABEL_TEXT_COLOR));
        }
        LayerRef textToGl = new LayerRef(new TextBatch(stylesIndexPrice,
                LoginHelper.buildRectVertices(handle5, 1.5f), ChartColors.TEXT_BACKGROUND_COLOR));

        // 成交量标签
        RectF rect6 = ChartRectLayout.getRect(1);
        GlRect handle6 = LoginHelper.toGlRect(rect6, GLRenderer.viewWidth, GLRenderer.aspectRatio,
                GLRenderer.viewHeight, GLRenderer.viewScale);
        List<TextStyle> stylesIndexNumber = new ArrayList<>();
        // The volume pair comes from previousClose; the bottom text reuses the size fitted to the
        // top text.
        Pair<String, String> volumeText = LoginHelper.formatVolume(params.getExchange(),
                params.getIndex(), previousClose);
        String volumeTextTop = volumeText.first;
        int volumeSize = LoginHelper.fitTextSize(rect6.width(), volumeTextTop, labelSize);
        stylesIndexNumber.add(new TextStyle(volumeTextTop,
                LoginHelper.getRightAlignedX(volumeTextTop, volumeSize, rect6.width()), labelMargin, volumeSize, ChartColors.LABEL_TEXT_COLOR));
        String volumeTextBottom = volumeText.second;
        stylesIndexNumber.add(new TextStyle(volumeTextBottom,
                LoginHelper.getRightAlignedX(volumeTextBottom, volumeSize, rect6.width()),
                rect6.height() - labelHeight, volumeSize, ChartColors.LABEL_TEXT_COLOR));
        LayerRef numbersToGl = new LayerRef(new TextBatch(stylesIndexNumber,
            LoginHelper.buildRectVertices(handle6, 1.5f), ChartColors.TEXT_BACKGROUND_COLOR));
        // 涨幅
        RectF rectChange = ChartRectLayout.getRect(3);
        GlRect handleChange = LoginHelper.toGlRect(rectChange, GLRenderer.viewWidth, GLRenderer.aspectRatio,
                    GLRenderer.viewHeight, GLRenderer.viewScale);
        List<TextStyle> stylesIndexChange = new ArrayList<>();
        boolean isPrecise = isSpecialPeriod(params);
        if (!params.isReversed()) {
            String highChange = timelineChart.getUpperChangeText();
            int changeSize = LoginHelper.fitTextSize(rectChange.width(), highChange, labelSize);
            stylesIndexChange.add(new TextStyle(highChange, 0, labelMargin, changeSize, ChartColors.LABEL_TEXT_COLOR));
            LoginHelper.fitTextSize(rectChange.width(), "0.00%", labelSize);
			// Uses the yOffset worked out in the price section, so that section must run first; it
			// lines up with the preClose price label.
			stylesIndexChange.add(new TextStyle("0.00%", 0, yOffset + labelMargin/2 , labelSize, ChartColors.LABEL_TEXT_COLOR));
            String lowChange = timelineChart.getLowerChangeText();
            int lowmidSize = LoginHelper.fitTextSize(rectChange.width(), lowChange, labelSize);
            stylesIndexChange.add(new TextStyle(lowChange, 0, rectChange.height() - labelHeight, lowmidSize, ChartColors.LABEL_TEXT_COLOR));
        } else {
            // In the special periods the upper label uses the precise text; otherwise it shows the
            // upper change text.
            String highChange = isSpecialPeriod(params) ? timelineChart.getUpperChangeTextPrecise() : timelineChart.getUpperChangeText();
            int changeSize = LoginHelper.fitTextSize(rectChange.width(), highChange, labelSize);
            stylesIndexChange.add(new TextStyle(highChange,
                    LoginHelper.getRightAlignedX(highChange, changeSize, rectChange.width()), labelMargin, changeSize, ChartColors.LABEL_TEXT_COLOR));
            String lowChange = isPrecise ? timelineChart.getLowerChangeTextPrecise() : timelineChart.getLowerChangeText();
            int lowSize = LoginHelper.fitTextSize(rectChange.width(), lowChange, labelSize);
            stylesIndexChange.add(new TextStyle(lowChange,
                    LoginHelper.getRightAlignedX(lowChange, lowSize, rectChange.width()),
                    rectChange.height() - labelHeight, lowSize, ChartColors.LABEL_TEXT_COLOR));
        }
        LayerRef changeToGl = new LayerRef(new TextBatch(stylesIndexChange,
            LoginHelper.buildRectVertices(handleChange, 1.5f), ChartColors.TEXT_BACKGROUND_COLOR));

        // 横坐标标签
        labelArea = ChartRectLayout.getRect(2);
        GlRect labelGl = LoginHelper.toGlRect(labelArea, GLRenderer.viewWidth, GLRenderer.aspectRatio,
                GLRenderer.viewHeight, GLRenderer.viewScale);
       // Example: area height 40 and labelMargin 8 give (40 - 8) / 2 + 8 = 24.
       centerY = (labelArea.height() - labelMargin) / 2 + labelMargin;
        LayerRef labelsToGl = new LayerRef(new TextBatch(labels,
            LoginHelper.buildRectVertices(labelGl, 1.5f), ChartColors.TEXT_BACKGROUND_COLOR));

        // 走势区域
        rangeHandle = LoginHelper.toGlRect(ChartRectLayout.getRect(5),
                GLRenderer.viewWidth, GLRenderer.aspectRatio, GLRenderer.viewHeight, GLRenderer.viewScale);
        // 走势图
        PairElement gridLayout = buildGrid(params);
        // gridRect and gridHandle are assigned only after buildGrid, so buildGrid cannot use them;
        // they are in place when buildData and addBorderLines run.
        gridRect = ChartRectLayout.getRect(200);
        gridHandle = LoginHelper.toGlRect(gridRect,
                GLRenderer.viewWidth, GLRenderer.aspectRatio, GLRenderer.viewHeight, GLRenderer.viewScale);
        SeriesElement seriesElement = buildData(timelineChart, timeLines, params);

        return new SeriesGroup(gridLayout, textToGl, numbersToGl, labelsToGl, seriesElement,
                changeToGl);
    }

    /**
     * Does nothing when the series has no segments; highlightPoint must be a valid index into the
     * chart items, and the group's base must be the PairElement that buildLayout creates.
     */
    public final void highlightPoint(SeriesGroup seriesGroup, TimelineChart timelineChart, ChartParams params, int highlightPoint) {
        if (seriesGroup.getSeries().getOrigin().getLabels().size() != 0) {
            TimeLine timeLine = timelineChart.getItems().get(highlightPoint);
            SeriesElement trendData = seriesGroup.getSeries();
            PairElement gridElement = (PairElement) seriesGroup.getBase();
            // Each point takes 18 floats (6 xyz vertices); offsets 0 and 6 are the x of its first
            // and third vertex, and their average is the crosshair x. Example: point 2 reads
            // offsets 36 and 42.
            float barHalfWidth = gridElement.getPrimary().getVertices()[highlightPoint * 18];
            float barRightWidth = gridElement.getPrimary().getVertices()[highlightPoint * 18 + 6];
            float lineX = (barRightWidth + barHalfWidth) / 2;

            // 在分段的顶点列表中定位该点的 y 坐标
            int posPine = highlightPoint * 3 + 1;
            int segment = 0;
            // An index past the total length of the segments throws on get(segment).
            for (; posPine >= trendData.getOrigin().getLabels().get(segment).length; segment++) {
                posPine = posPine - trendData.getOrigin().getLabels().get(segment).length;
            }
            float price = trendData.getOrigin().getLabels().get(segment)[posPine];
            // Two lines at z 1.9: a vertical one from the grid top to the range bottom, and a
            // horizontal one across the grid at the point's y.
            float[] verticesPine = new float[]{
                    lineX, gridHandle.top, 1.9f,
                    lineX, rangeHandle.bottom, 1.9f,

                    gridHandle.left, price, 1.9f,
                    gridHandle.right, price, 1.9f
            };
            float[] colorsPine = new float[]{
                    ChartColors.HIGHLIGHT_COLOR[0], ChartColors.HIGHLIGHT_COLOR[1], ChartColors.HIGHLIGHT_COLOR[2], ChartColors.HIGHLIGHT_COLOR[3],
                    ChartColors.HIGHLIGHT_COLOR[0], ChartColors.HIGHLIGHT_COLOR[1], ChartColors.HIGHLIGHT_COLOR[2], ChartColors.HIGHLIGHT_COLOR[3],
                    ChartColors.HIGHLIGHT_COLOR[0], ChartColors.HIGHLIGHT_COLOR[1], ChartColors.HIGHLIGHT_COLOR[2], ChartColors.HIGHLIGHT_COLOR[3],
                    ChartColors.HIGHLIGHT_COLOR[0], ChartColors.HIGHLIGHT_COLOR[1], ChartColors.HIGHLIGHT_COLOR[2], ChartColors.HIGHLIGHT_COLOR[3],
            };
            float width = ChartBitmapCache.getInstance().getWidth();
            float height = ChartBitmapCache.getInstance().getHeight();
            // Converts the cached tag bitmap size from pixels to GL units, scaling x by the aspect
            // ratio.
            float glX = width / (GLRenderer.viewWidth / 2);
            glX *= GLRenderer.aspectRatio;
            float glY = height / (GLRenderer.viewHeight / 2);
            float leftX = gridHandle.left - glX;
            float rightX = gridHandle.left;
            // Centers the tag on the price line but clamps it to the grid top; the bottom edge is
            // not clamped.
            float topY = glY/2 + price;
            if (topY > gridHandle.top) {
                topY = gridHandle.top;
            }
            float bottomY = topY - glY;
            float[] vertices5 = LoginHelper.buildVertices5(leftX, topY,
                    rightX, bottomY, 1.6f);
            // The price tag sits just left of the grid and the change tag just right of it, both
            // glX wide.
            float[] vertices6 = LoginHelper.buildVertices5(gridHandle.right, topY,
                    glX + gridHandle.right, bottomY, 1.6f);
            String priceText = LoginHelper.formatPriceByExchange(params.getExchange(), params.getIndex(),
                    timeLine.price.floatValue());
            // Only the price text is shrunk to fit the tag width; the change text keeps labelSize.
            int priceTextSize = LoginHelper.fitTextSize(width, priceText, labelSize);
            float priceHeight = ChartBitmapCache.getInstance().getHeight();
            float priceDpHeight = LoginHelper.getTextHalfHeight(labelSize);
            // Example: tag height 40 and text half height 10 give (40 - 10) / 2 + 10 = 25.
            float priceDpTextMargin = (priceHeight - priceDpHeight) / 2 + priceDpHeight;
            TextStyle textPrices = new TextStyle(priceText,
                    LoginHelper.centerTextX(priceText, priceTextSize, width), priceDpTextMargin, priceTextSize,
                    Color.WHITE);

            String priceChange = LoginHelper.formatPercent(timeLine.netChangeRatio.floatValue());
            TextStyle textChanges = new TextStyle(priceChange,
                    LoginHelper.centerTextX(priceChange, labelSize, width), priceDpTextMargin, labelSize,
                    Color.WHITE);
            VertexData verticesLineToGl = new VertexData(verticesPine, colorsPine);
            TextMesh styleToGl1 = new TextMesh(textPrices,
                    vertices5, ChartColors.TEXT_BACKGROUND_COLOR);
            TextMesh styleToGl2 = new TextMesh(textChanges,
                    vertices6, ChartColors.TEXT_BACKGROUND_COLOR);
            CircleData circleToGl = new CircleData(new float[]{lineX, price, 1.91f},
                    ChartColors.HIGHLIGHT_COLOR, 720, 0.02f);
            // Replaces any earlier highlight meta; clearCache sets it back to null.
            trendData.setMeta(new LayerSet(
                            verticesLineToGl,
                            styleToGl1,
                            styleToGl2,
                            circleToGl
                    )
            );
        }
    }

    /**
     * Builds the border lines around the trend range and allocates fill buffers sized to
     * pointCount, so both fields must be set first.
     */
    private PairElement buildGrid(ChartParams params) {

        List<float[]> vertices = new ArrayList<>();
        List<float[]> colors = new ArrayList<>();
        fillVertices = new float[pointCount * 6 * 3];
        // Example: 240 points give 240 * 18 = 4320 vertex floats and 240 * 24 = 5760 color floats,
        // all zero here.
        fillColors = new float[(pointCount * 6) << 2];
        // Maps previousClose onto the range height in GL units. A zero previousClose gives scale 0
        // instead of an infinite value. Example: top 0.8, bottom 0.2, previousClose 1200 gives
        // 0.0005.
        if (previousClose != 0) {
            scale = (float) ((rangeHandle.top - rangeHandle.bottom) / previousClose);
        } else {
            scale = 0;
        }

        // The reversed layout keeps only the bottom line; otherwise the right, left and top edges
        // are added too.
        if (!params.isReversed()) {
            vertices.add(LoginHelper.buildQuadVertices(rangeHandle.right, rangeHandle.top, rangeHandle.bottom, -1));
            vertices.add(LoginHelper.buildQuadVertices(rangeHandle.left, rangeHandle.top, rangeHandle.bottom, -1));
            vertices.add(LoginHelper.buildQuadCoords(rangeHandle.left, rangeHandle.right, rangeHandle.top, -1));
        }
        vertices.add(LoginHelper.buildQuadCoords(rangeHandle.left, rangeHandle.right, rangeHandle.bottom, -1));

        // Two grid colors per line, one per endpoint, the same pairing addLine uses.
        for (int i = 0; i < vertices.size(); i++) {
            colors.add(ChartColors.GRID_LINE_COLOR);
            colors.add(ChartColors.GRID_LINE_COLOR);
        }

        return new PairElement(new Scene(vertices, colors), new VertexData(fillVertices, fillColors));
    }

    private static boolean isSpecialPeriod(ChartParams params) {
        return params.getIndex() == 14
                || params.getIndex() == 15;
    }

    /**
     * Same edge scheme as buildGrid, but on gridHandle, which buildLayout assigns just before
     * buildData.
     */
    protected final void addBorderLines(ChartParams params, List<float[]> vertices, List<float[]> colors) {
        if (!params.isReversed()) {
            vertices.add(LoginHelper.buildQuadVertices(gridHandle.left, gridHandle.top, gridHandle.bottom, -1));
            vertices.add(LoginHelper.buildQuadVertices(gridHandle.right, gridHandle.top, gridHandle.bottom, -1));
        }
        vertices.add(LoginHelper.buildQuadCoords(gridHandle.left, gridHandle.right, gridHandle.top, -1));
        vertices.add(LoginHelper.buildQuadCoords(gridHandle.left, gridHandle.right, gridHandle.bottom, -1));
        // The loop runs over the whole vertices list, including entries added before this call,
        // and adds two grid colors for each.
        for (int i = 0; i < vertices.size(); i++) {
            colors.add(ChartColors.GRID_LINE_COLOR);
            colors.add(ChartColors.GRID_LINE_COLOR);
        }
    }

}
