/*
 * Builds the drawable parts of the MACD indicator panel: the grid, one bar per point around a
 * centered zero line, the DIFF and DEA polylines, a fixed title, a value header and right-side
 * max/zero/min labels. The constructor stores the value range and sizes one slot per point, and
 * reset() derives the zero line and scale from the panel bounds and maxValue. updatePoint() reads
 * zeroLine and scale, so it depends on reset() having run first, and each call writes a single
 * slot. createStyle() packs the grid lists and the three per-point buffers into one element, while
 * createLayer() and createLabels() build text from a single data point or from the stored range
 * and the chart state.
 */
package com.baidu.fb.portfolio.graphics.indicator;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.portfolio.graphics.chart.BaseChartLayer;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;
import com.baidu.fb.portfolio.graphics.chart2.VolumeElement;
import com.baidu.fb.portfolio.graphics.view.GLRenderer;

import dalberen.pb.MACD;
import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

/**
 * MACD指标图Layer
 */
public final class MacdLayer extends BaseChartLayer {

    /**
     * chart的状态对象
     */
    private final ChartParams state;

    /**
     * bar的顶点
     */
    private final float[] barVertices;
    /**
     * bar的颜色
     */
    private final float[] barColors;

    /**
     * 折线的顶点
     */
    private final float[] diffVertices;
    /**
     * 折线的顶点颜色
     */
    private final float[] diffColors;

    /**
     * 折线的顶点
     */
    private final float[] deaVertices;
    /**
     * 折线的顶点颜色
     */
    private final float[] deaColors;

    /**
     * 最大的MACD值
     */
    private final double maxValue;

    /**
     * 最小的MACD值
     */
    private final double minValue;

    /**
     * 标题的顶点数据
     */
    private final float[] labelVertices;

    /**
     * 标题的纹理坐标
     */
    private final float[] labelTexCoords;

    /**
     * 标题
     */
    private final TextStyle titleItem;

    /**
     * 指标值到y坐标的缩放比例
     */
    private float scale;

    /**
     * 零轴的y坐标
     */
    private float zeroLine;

    /**
     * 构造函数
     *
     * @param state    状态对象
     * @param macdSize MACD点的个数
     * @param maxValue 最大的MACD值
     * @param minValue 最小的MACD值
     */
    public MacdLayer(ChartParams state, int macdSize, double maxValue, double minValue) {
        this.state = state;
        // Each bar takes 18 vertex floats and 24 color floats, which is six xyz vertices and six
        // RGBA colors; each line point takes 3 and 4 floats.
        this.barVertices = new float[macdSize * 18];
        this.barColors = new float[macdSize * 24];
        this.diffVertices = new float[macdSize * 3];
        this.diffColors = new float[macdSize * 4];
        this.deaVertices = new float[macdSize * 3];
        this.deaColors = new float[macdSize * 4];
        // maxValue and minValue are fixed for the life of the layer and drive the scale, the label
        // texts and formatLabel().
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.labelVertices = LoginHelper.buildRectVertices(volumeHandle, 1.5F);
        this.labelTexCoords = ChartColors.DEFAULT_TEX_COORDS;
        this.titleItem = new TextStyle("MACD(12,26,9)", LoginHelper.getTwoDp(),
                LoginHelper.getTextHalfHeight(ChartColors.FONT_SIZE), ChartColors.FONT_SIZE,
                ChartColors.TEXT_COLOR_1);
    }

    /**
     * 创建头部对象
     *
     * @param point 报文
     * @param holding 为真时文本从左侧排列，否则右对齐
     * @return 文本样式
     */
    @Override
    public TextBatch createLayer(Mash point, boolean holding) {
        MACD macd = point.macd;
        if (macd == null) {
            LogUtils.error("macd is null on holding");
            return null;
        }
        final List<TextStyle> texts = new ArrayList<TextStyle>(3);

        // The trailing spaces after DIFF and DEA are measured with the text, so they set the gap
        // before the next value.
        final String diffValue = "DIFF: " + LoginHelper.formatPrice3(macd.diff) + "   ";
        final String deaValue = "DEA: " + LoginHelper.formatPrice3(macd.dea) + "   ";
        final String macdValue = "MACD: " + LoginHelper.formatPrice3(macd.macd);
        final float fontSize = ChartColors.FONT_SIZE;
        final float textY = LoginHelper.getTextHalfHeight(ChartColors.FONT_SIZE);
        TextStyle priceItem;
        TextStyle deaItem;
        TextStyle macdItem;
        final float floatForDIFF = LoginHelper.measureTextWidth(diffValue, fontSize);
        final float floatForDEA = LoginHelper.measureTextWidth(deaValue, fontSize);

        final float offsetX = LoginHelper.getTwoDp();

        // When holding is true the values run left to right: DIFF at the margin, DEA after DIFF's
        // width, then MACD after both widths.
        if (holding) {
            priceItem = new TextStyle(diffValue, offsetX, textY, fontSize, ChartColors.TEXT_COLOR_3);
            deaItem = new TextStyle(deaValue, offsetX + floatForDIFF, textY, fontSize, ChartColors.TEXT_COLOR_4);
            macdItem = new TextStyle(macdValue, offsetX + floatForDEA + floatForDIFF, textY, fontSize,
                    ChartColors.TEXT_COLOR_2);
        } else {
            // Otherwise MACD is right-aligned in the volume rectangle, and DEA and DIFF are placed
            // leftward from it, each ending where the next one starts.
            final float rightAlignedOffsetX = LoginHelper.getRightAlignedX(macdValue, fontSize,
                    volumeRect.width());
            macdItem = new TextStyle(macdValue, rightAlignedOffsetX, textY, fontSize, ChartColors.TEXT_COLOR_2);
            deaItem = new TextStyle(deaValue, rightAlignedOffsetX - floatForDEA, textY, fontSize,
                    ChartColors.TEXT_COLOR_4);
            priceItem = new TextStyle(diffValue, deaItem.getX() - floatForDIFF, textY, fontSize,
                    ChartColors.TEXT_COLOR_3);
        }
        // The list order is MACD, DEA, DIFF in both layouts.
        texts.add(macdItem);
        texts.add(deaItem);
        texts.add(priceItem);
        final float[] vertices = LoginHelper.buildRectVertices(volumeHandle, 1.5F);
        final float[] padding = ChartColors.DEFAULT_TEX_COORDS;
        return new TextBatch(texts, vertices, padding);
    }

    /**
     * 格式化指标的label
     *
     * @param state 状态对象
     * @param label label
     * @return 格式化的label
     */
    @Override
    public String formatLabel(ChartParams state, float label) {
        // Maps a y coordinate linearly from mainRect to the value range: the bottom gives minValue
        // and the top gives maxValue, so with min −2 and max 4, the midpoint gives 0.5 × 6 − 2 =
        // 1.
        final double cancelPrice = (mainRect.bottom - label) / (mainRect.bottom - mainRect.top) * (maxValue - minValue)
                + minValue;
        return LoginHelper.formatTwoDecimals(cancelPrice);
    }

    /**
     * 初始化MACD图layer对象
     */
    @Override
    public void reset() {

        float minY = mainHandle.bottom;
        float maxY = mainHandle.top;

        // The zero line is always the vertical center of the panel, so positive and negative bars
        // each get half the height.
        zeroLine = (maxY + minY) / 2;

        // A maxValue of 0 gives a scale of 0, which avoids dividing by zero and flattens every bar
        // onto the zero line.
        if (maxValue == 0) {
            scale = 0;
        } else {
            // scale maps maxValue to the top edge: with bottom 0 and top 200, zeroLine is 100, and
            // a maxValue of 4 gives a scale of 25.
            scale = (float) ((maxY - zeroLine) / maxValue);
        }

        // 添加坐标轴
        vertices.add(LoginHelper
                .buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.bottom, -1));
        vertices.add(
                LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.top, -1));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.left, mainHandle.top,
                mainHandle.bottom, -1));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.right, mainHandle.top,
                mainHandle.bottom, -1));

        // Four border segments were added, so eight GRID_COLOR entries are added, two per segment.
        for (int index = 0; index < 4; index++) {
            colors.add(ChartColors.GRID_COLOR);
            colors.add(ChartColors.GRID_COLOR);
        }
    }

    /**
     * 填充一个macd点的数据
     *
     * @param macd macd值
     * @param indexCurrent 当前k点在容器中的序号
     * @param x        X坐标的开始位置
     * @param wT       宽度
     * @param timeline 非空时添加竖线
     * @param xValue x值
     */
    public void updatePoint(MACD macd, int indexCurrent, float x, float wT, String timeline,
            float xValue) {
        if (macd == null) {
            LogUtils.error("mscd data is null, index is " + indexCurrent);
            return;
        }
        if (timeline != null) {
            addLine(mainHandle.top, mainHandle.bottom, xValue);
        }
        // With scale 25 and zeroLine 100, a MACD of 2 gives a bar top at y = 150, and −1 gives y =
        // 75.
        float y = scale * macd.macd + zeroLine;
        // 非零值的柱至少保留0.01的高度
        if (macd.macd != 0) {
            // A tiny nonzero value such as 0.0002 × 25 = 0.005 is pushed to 0.01 away from the
            // zero line so the bar stays visible and keeps its sign; an exact zero keeps no
            // height.
            if (y > zeroLine && y - zeroLine < 0.01f) {
                y = zeroLine + 0.01f;
            } else if (y < zeroLine && y - zeroLine > -0.01f) {
                y = zeroLine - 0.01f;
            }
        }
        // The bar is positioned from the middle of its slot (x + wT / 2), shifted left by twice
        // the renderer's aspect ratio.
        final float xL = wT / 2 + x - GLRenderer.getAspectRatio() * 2;

        // The bar spans from y to the zero line, so its height and direction come from the sign of
        // the value.
        LoginHelper.fillQuadVertices(barVertices, indexCurrent * 6, xL, y, zeroLine, 1);

        final float[] color;
        // A zero-height bar counts as positive here because the test is >=.
        if (y >= zeroLine) {
            color = ChartColors.BAR_POSITIVE_COLOR;
        } else {
            color = ChartColors.BAR_NEGATIVE_COLOR;
        }
        LoginHelper.fillQuadFloats(barColors, indexCurrent << 3, color);

        // DIFF and DEA use the same scale but are measured from minValue at the panel bottom, not
        // from the zero line: with scale 25, min −4 and bottom 0, a DIFF of 0 gives y = 100.
        final float diffY = (float) (scale * (macd.diff - minValue) + mainHandle.bottom);
        final float deaY = (float) (scale * (macd.dea - minValue) + mainHandle.bottom);

        LoginHelper.putVertex3(diffVertices, indexCurrent * 3, xValue, diffY, 1.1f);
        LoginHelper.copyFloat4(diffColors, indexCurrent << 2, ChartColors.LINE_COLOR_1);

        LoginHelper.putVertex3(deaVertices, indexCurrent * 3, xValue, deaY, 1.2f);
        LoginHelper.copyFloat4(deaColors, indexCurrent << 2, ChartColors.LINE_COLOR_2);
    }

    /**
     * 创建绘制元素
     *
     * @return MACD指标对象
     */
    @Override
    public SceneElement createStyle() {
        return new VolumeElement(
                new Scene(vertices, colors),
                new VertexData(barVertices, barColors),
                new VertexData(diffVertices, diffColors),
                new VertexData(deaVertices, deaColors),
                new TextMesh(titleItem, labelVertices, labelTexCoords));

    }

    /**
     * 创建MACD右边的标签
     *
     * @return 标签layer对象
     */
    @Override
    public LayerRef createLabels() {
        final float[] vertices = LoginHelper.buildRectVertices(axisHandle, 1.5F);
        final float[] texCoords = ChartColors.DEFAULT_TEX_COORDS;
        final List<TextStyle> texts = new ArrayList<TextStyle>();
        // 反向时不显示标签
        if (!state.isReversed()) {
            // 按默认字号计算的下沉量
            final float descent = LoginHelper.getDescentDp(ChartColors.FONT_SIZE);

            // The font size is chosen from the width of the max label alone and then applied to
            // all three labels.
            final String maxText = LoginHelper.formatTwoDecimals(maxValue);
            int fontSize;
            // 最大值文本放不下时逐步缩小字号
            for (fontSize = ChartColors.FONT_SIZE; LoginHelper.getRightAlignedX(maxText, fontSize,
                    axisRect.width()) < 0.0F; fontSize = (int) (fontSize
                    - FbApplication.getDisplayMetrics().density + 0.5F)) {
            }
            // The loop above shrinks the font by about one density unit, rounded, until the
            // right-aligned x is no longer negative; with size 12 and density 3, (int)(12 − 3 +
            // 0.5) gives 9.
            final float textHalfHeight = LoginHelper.getTextHalfHeight(fontSize);
            texts.add(new TextStyle(maxText, LoginHelper.getRightAlignedX(maxText, fontSize, axisRect.width()),
                    textHalfHeight, fontSize, ChartColors.TEXT_COLOR_1));

            // "0.0" is placed halfway down the axis area, level with the zero line that reset()
            // centers in the panel.
            texts.add(new TextStyle("0.0", LoginHelper.getRightAlignedX("0.0", fontSize, axisRect.width()),
                    (textHalfHeight + axisRect.height()) / 2.0F, fontSize, ChartColors.TEXT_COLOR_1));

            // The min label sits at the bottom, raised by a descent computed for the default font
            // size rather than the shrunk one.
            final String minText = LoginHelper.formatTwoDecimals(minValue);
            texts.add(new TextStyle(minText, LoginHelper.getRightAlignedX(minText, fontSize, axisRect.width()),
                    axisRect.height() - descent, fontSize, ChartColors.TEXT_COLOR_1));
        }

        // When the chart is reversed no labels are added, but a layer holding an empty text list
        // is still returned.
        return new LayerRef(new TextBatch(texts, vertices, texCoords));
    }
}
