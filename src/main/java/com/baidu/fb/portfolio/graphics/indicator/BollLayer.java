/*
 * Draws a BOLL indicator pane: three band lines and one candle per data point over a bordered
 * grid, with a legend, a title and price-axis labels. The constructor sizes per-point vertex and
 * colour arrays for pointCount points and fixes the price-to-height scale from maxValue and
 * minValue. fillData then runs once per point index. createStyle wraps those same arrays, so any
 * slot never filled stays zero. reset adds the grid border, createLayer builds legend text for one
 * data item, and createLabels and formatLabel turn the price range back into axis text.
 */
package com.baidu.fb.portfolio.graphics.indicator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.portfolio.graphics.chart.BaseChartLayer;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;
import com.baidu.fb.portfolio.graphics.chart2.MultiLayerElement;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;

import dalberen.pb.Boll;
import dalberen.pb.Kline;
import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

/**
 * BOLL指标层类
 *
 */
public final class BollLayer extends BaseChartLayer {
    //上中下
    private final float[] upperVertices;
    private final float[] upperColors;
    private final float[] midVertices;
    private final float[] midColors;
    private final float[] lowerVertices;
    private final float[] lowerColors;
    //蜡烛
    private final float[] candleVertices;
    /**
     * Six vertices per candle: each point owns 18 position floats and 24 colour floats, written by
     * fillData at index * 18 and index * 24.
     */
    private final float[] candleColors;
    //边框
    private final float[] labelVertices;
    private final float[] labelColors;
    //最大最小值
    private final double maxValue;
    private final double minValue;

    /**
     * Read only by createLabels, for isReversed.
     */
    private final ChartParams data;

    /**
     * Height units per price unit in mainHandle space. It is zero when maxValue equals minValue,
     * which sends every toY result to mainHandle.bottom.
     */
    private float scale;

    private final TextStyle titleLabel;

    /**
     * pointCount fixes every array capacity, so fillData indexes must stay in [0, pointCount) or
     * the writes throw. Example: a mainHandle top minus bottom of 1.2 over prices 10 to 12 gives
     * scale 0.6.
     */
    public BollLayer(ChartParams params, int pointCount, double maxValue, double minValue) {
        this.data = params;
        upperVertices = new float[3 * pointCount];
        upperColors = new float[4 * pointCount];
        midVertices = new float[3 * pointCount];
        midColors = new float[4 * pointCount];
        lowerVertices = new float[3 * pointCount];
        lowerColors = new float[4 * pointCount];
        candleVertices = new float[18 * pointCount];
        candleColors = new float[24 * pointCount];
        this.maxValue = maxValue;
        this.minValue = minValue;
        if (this.maxValue - this.minValue == 0) {
            scale = 0;
        } else {
            scale = (float) ((mainHandle.top - mainHandle.bottom) / (this.maxValue - this.minValue));
        }
        // Built once here for the title mesh in createStyle; createLayer builds its own border on
        // each call.
        this.labelVertices = LoginHelper.buildRectVertices(volumeHandle, 1.5f);

        this.labelColors = ChartColors.emptyColors;

        titleLabel = new TextStyle("BOLL(20,2)", LoginHelper.getTwoDp(), LoginHelper.getTextHalfHeight(ChartColors
                .fontSize), ChartColors.fontSize, ChartColors.labelColor);
    }

    /**
     * Maps a price to a y in mainHandle space, first pulling it at least 1% of the range inside
     * each bound so no point lands on or past an edge. Example: range 10 to 12 gives delta 0.02,
     * so 10.01 is drawn as 10.02, which is bottom + 0.6 * 0.02 with scale 0.6; 12.5 becomes 11.98.
     */
    private float toY(float price) {
        float delta = (float) (0.01f * (maxValue - minValue));
        if ((price - minValue) < delta) {
            price = (float) (minValue + delta);
        }
        if ((maxValue - price) < delta) {
            price = (float) (maxValue - delta);
        }
        return (float) (scale * (price - minValue) + mainHandle.bottom);
    }

    /**
     * Builds the three-value legend for one data item, or returns null when it has no boll. Each
     * string ends in three spaces that the measured widths include, so that padding is the gap
     * between items.
     */
    @Override
    public TextBatch createLayer(Mash data, boolean legend) {
        Boll boll = data.boll;
        if (boll == null) {
            LogUtils.error("boll is null on holding");
            return null;
        }

        List<TextStyle> labels = new ArrayList<>(3);

        String upper = "UPPER: " + LoginHelper.formatPrice4(boll.upper) + "   ";
        String mid = "MID: " + LoginHelper.formatPrice4(boll.mid) + "   ";
        String lower = "LOWER: " + LoginHelper.formatPrice4(boll.lower) + "   ";
        float fontSize = ChartColors.fontSize;
        float y = LoginHelper.getTextHalfHeight(ChartColors.fontSize);
        float upperWidth = LoginHelper.measureTextWidth(upper, fontSize);
        float midWidth = LoginHelper.measureTextWidth(mid, fontSize);

        TextStyle upperStyle;
        TextStyle midStyle;
        TextStyle lowerStyle;

        float legendX = LoginHelper.getTwoDp();
        // Legend mode lays the items left to right from a 2dp margin. Otherwise lower is
        // right-aligned to the volumeRect width, and mid and upper each sit one measured width
        // further left.
        if (legend) {
            upperStyle = new TextStyle(upper, legendX, y, fontSize, ChartColors.bollUpperColor);
            midStyle = new TextStyle(mid, legendX + upperWidth, y, fontSize, ChartColors.bollMidColor);
            lowerStyle = new TextStyle(lower, legendX + upperWidth + midWidth, y, fontSize, ChartColors
                    .bollLowerColor);

        } else {
            float bgWidth = volumeRect.width();
            float x = LoginHelper.getRightAlignedX(lower, fontSize, bgWidth);
            lowerStyle = new TextStyle(lower, x, y, fontSize, ChartColors.bollLowerColor);
            midStyle = new TextStyle(mid, lowerStyle.getX() - midWidth, y, fontSize, ChartColors
                    .bollMidColor);
            upperStyle = new TextStyle(upper, midStyle.getX() - upperWidth, y, fontSize, ChartColors
                    .bollUpperColor);
        }

        // The list order is lower, mid, upper whatever the screen order.
        labels.add(lowerStyle);
        labels.add(midStyle);
        labels.add(upperStyle);

        float[] labelVertices = LoginHelper.buildRectVertices(volumeHandle, 1.5f);

        float[] labelColors = ChartColors.emptyColors;

        return new TextBatch(labels, labelVertices, labelColors);
    }

    @Override
    public String formatLabel(ChartParams params, float y) {
        // Inverts the price mapping in mainRect pixel coordinates, where y grows downward.
        // Example: top 0, bottom 200, y 50 and a range of 10 to 12 give 150 / 200 * 2 + 10 = 11.5.
        double v = (mainRect.bottom - y) / (mainRect.bottom - mainRect.top) * (maxValue - minValue)
                + minValue;
        return LoginHelper.formatTwoDecimals(v);
    }

    /**
     * Appends the bottom, top, left and right border lines to the inherited lists without clearing
     * them, so each call adds another set.
     */
    @Override
    public void reset() {
        //表格背景
        vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.bottom, -1.0f));
        vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.top, -1.0f));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.left, mainHandle.top, mainHandle.bottom, -1.0f));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.right, mainHandle.top, mainHandle.bottom, -1.0f));
        // Four passes push eight gridColor entries, two for each line added above.
        for (int i = 0; i < 4; i++) {
            colors.add(ChartColors.gridColor);
            colors.add(ChartColors.gridColor);
        }
    }

    /**
     * Writes one point's three band vertices and its candle into slot index. On a null md, boll or
     * kline it logs and returns, leaving that slot as it was. Any non-null grid adds a vertical
     * line at currentX; the grid text itself is not read.
     */
    public void fillData(Mash md, int index, String grid, float currentX, float barWidth) {
        if (md == null) {
            LogUtils.error("mash data is null, index is " + index);
            return;
        }

        Boll boll = md.boll;

        if (boll == null) {
            LogUtils.error("boll data is null, index is " + index);
            return;
        }

        Kline kline = md.kline;
        if (kline == null) {
            LogUtils.error("kline data is null, index is " + index);
            return;
        }

        if (grid != null) {
            addLine(mainHandle.top, mainHandle.bottom, currentX);
        }

        float upperY = toY(boll.upper);
        float midY = toY(boll.mid);
        float lowerY = toY(boll.lower);

        float openY = toY(kline.open);
        float closeY = toY(kline.close);
        float highY = toY(kline.high);
        float lowY = toY(kline.low);

        // Slots take 3 floats per vertex and 4 per colour (index << 2 equals index * 4). The
        // depths 1.3, 1.2 and 1.1 give upper, mid and lower distinct z values.
        LoginHelper.putVertex3(upperVertices, index * 3, currentX, upperY, 1.3f);
        LoginHelper.copyFloat4(upperColors, (index << 2), ChartColors.bollUpperLine);
        LoginHelper.putVertex3(midVertices, index * 3, currentX, midY, 1.2f);
        LoginHelper.copyFloat4(midColors, (index << 2), ChartColors.bollMidLine);
        LoginHelper.putVertex3(lowerVertices, index * 3, currentX, lowerY, 1.1f);
        LoginHelper.copyFloat4(lowerColors, (index << 2), ChartColors.bollLowerLine);

        LoginHelper.fillVertices6(candleVertices, index * 18, currentX, highY, lowY, openY, closeY, barWidth * 0.5f);

        //设置蜡烛颜色
        float[] colors = kline.close > kline.open ? ChartColors.riseColor : ChartColors.fallColor;
        // A close equal to the open counts as falling. The chosen colour fills all six vertex
        // slots; for example, index 2 writes colour floats 48 to 71.
        for (int i = 0; i < 6; i++) {
            LoginHelper.copyFloat4(candleColors, index * 24 + (i << 2), colors);
        }
    }


    /**
     * Wraps the live arrays, so the result holds whatever fillData has written before this call.
     * The layer order is grid, upper, mid, lower, candle, then the title mesh.
     */
    @Override
    public SceneElement createStyle() {
        Scene grid = new Scene(vertices, colors);
        VertexData upper = new VertexData(upperVertices, upperColors);
        VertexData mid = new VertexData(midVertices, midColors);
        VertexData lower = new VertexData(lowerVertices, lowerColors);
        VertexData candle = new VertexData(candleVertices, candleColors);
        TextMesh mesh = new TextMesh(titleLabel, labelVertices, labelColors);

        return new MultiLayerElement(grid, upper, mid, lower, candle, mesh);
    }

    /**
     * Axis text sits inside an axisHandle border. When the chart is reversed the list stays empty
     * and only the border is returned.
     */
    @Override
    public LayerRef createLabels() {
        float[] labelVertices = LoginHelper.buildRectVertices(axisHandle, 1.5f);

        float[] labelColors = ChartColors.emptyColors;

        List<TextStyle> labels = new ArrayList<>();

        //坐标轴
        if (!data.isReversed()) {
            float textHalfHeight = LoginHelper.getTextHalfHeight(ChartColors.fontSize);

            //最高价格
            String s = LoginHelper.formatTwoDecimals(maxValue);
            float x = LoginHelper.getRightAlignedX(s, ChartColors.fontSize, axisRect.width());
            // The max price goes at the top, pushed down by half a text height; the min price goes
            // at axisRect.height(), the bottom.
            float y = textHalfHeight + axisRect.height() * 0;
            labels.add(new TextStyle(s, x, y, ChartColors.fontSize, ChartColors.labelColor));

            s = LoginHelper.formatTwoDecimals(minValue);
            x = LoginHelper.getRightAlignedX(s, ChartColors.fontSize, axisRect.width());
            labels.add(new TextStyle(s, x, axisRect.height(), ChartColors.fontSize, ChartColors.labelColor));
        }

        TextBatch batch = new TextBatch(labels, labelVertices, labelColors);

        return new LayerRef(batch);
    }
}
