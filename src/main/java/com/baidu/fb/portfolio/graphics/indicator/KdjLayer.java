/*
 * Builds the drawable parts of the KDJ indicator panel: the grid, the three K, D and J polylines,
 * a fixed title, a value header and right-side level labels. The constructor sizes one slot per
 * point in the line arrays, and reset() then sets the shared scale and appends grid segments to
 * the inherited vertices and colors lists. updatePoint() fills one slot per call through valueToY,
 * which reads that scale, so reset() has to run before any updatePoint() call. createStyle()
 * bundles the grid lists, the three line buffers and the title into one element, while
 * createLayer() and createLabels() build text independently from a single data point and the chart
 * state.
 */
package com.baidu.fb.portfolio.graphics.indicator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.portfolio.graphics.chart.BaseChartLayer;
import com.baidu.fb.portfolio.graphics.chart2.CandleElement;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;

import dalberen.pb.KDJ;
import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

/**
 * KDJ指标Layer
 */
public final class KdjLayer extends BaseChartLayer {

    /**
     * 标签名称
     */
    private static final String[] levelLabels = new String[] {"80", "50", "20"};

    /**
     * chart的状态对象
     */
    private final ChartParams state;

    /**
     * K点数据
     */
    private final float[] kVertices;
    /**
     * K点数据颜色
     */
    private final float[] kColors;
    /**
     * D点数据
     */
    private final float[] dVertices;
    /**
     * D点数据颜色
     */
    private final float[] dColors;
    /**
     * J点数据
     */
    private final float[] jVertices;
    /**
     * J点数据颜色
     */
    private final float[] jColors;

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
     * 构造函数
     *
     * @param state 状态对象
     * @param kdjCount kdj点的个数
     */
    public KdjLayer(ChartParams state, int kdjCount) {
        this.state = state;
        // Each point takes three floats (x, y, z) in a vertex array and four floats (RGBA) in a
        // color array, so a kdjCount of 10 gives 30-float vertex arrays and 40-float color arrays.
        this.kVertices = new float[kdjCount * 3];
        this.kColors = new float[kdjCount * 4];
        this.dVertices = new float[kdjCount * 3];
        this.dColors = new float[kdjCount * 4];
        this.jVertices = new float[kdjCount * 3];
        this.jColors = new float[kdjCount * 4];
        // The title quad and its text are built once here and reused by every createStyle() call.
        this.labelVertices = LoginHelper.buildRectVertices(volumeHandle, 1.5F);
        this.labelTexCoords = ChartColors.DEFAULT_TEX_COORDS;
        // The title sits two dp from the left edge, at the same vertical position that
        // createLayer() uses for its header text.
        this.titleItem = new TextStyle("KDJ(9,3,3)", LoginHelper.getTwoDp(),
                LoginHelper.getTextHalfHeight(ChartColors.FONT_SIZE), ChartColors.FONT_SIZE,
                ChartColors.TEXT_COLOR_1);
    }

    /**
     * 取对应y的值
     *
     * @param kdj kdj指标值
     * @return y的值
     */
    private float valueToY(float kdj) {
        // The value is clamped to the range 0 to 100 so J, which can fall outside that range,
        // stays inside the panel; before reset() sets scale, every value maps to the bottom edge.
        if (kdj < 0) {
            return mainHandle.bottom;
        } else if (kdj > 100) {
            // Since scale is one hundredth of the panel height, a value of 130 lands exactly on
            // mainHandle.top.
            return mainHandle.bottom + 100 * scale;
        } else {
            // With bottom 0 and top 200, scale is 2, so a value of 50 maps to y = 100, the middle
            // of the panel.
            return mainHandle.bottom + kdj * scale;
        }
    }

    /**
     * 创建头部对象
     *
     * @param point 行情数据
     * @param holding 为真时文本从左侧排列，否则右对齐
     * @return 文本样式
     */
    @Override
    public TextBatch createLayer(Mash point, boolean holding) {
        // A point without KDJ data produces no header, and callers receive null.
        KDJ kdj = point.kdj;
        if (kdj == null) {
            LogUtils.error("kdj is null on holding");
            return null;
        }
        final List<TextStyle> texts = new ArrayList<TextStyle>(3);

        // The trailing spaces after K and D are part of the measured width, so they act as the gap
        // before the next value.
        final String kValue = "K: " + LoginHelper.formatPrice3(kdj.k) + "   ";
        final String dValue = "D: " + LoginHelper.formatPrice3(kdj.d) + "   ";
        final String jValue = "J: " + LoginHelper.formatPrice3(kdj.j);
        final float fontSize = ChartColors.FONT_SIZE;
        final float textY = LoginHelper.getTextHalfHeight(ChartColors.FONT_SIZE);
        TextStyle priceItem;
        TextStyle jItem;
        TextStyle dItem;
        final float floatForKDJ = LoginHelper.measureTextWidth(kValue, fontSize);
        final float floatForD = LoginHelper.measureTextWidth(dValue, fontSize);

        final float offsetX = LoginHelper.getTwoDp();
        // When holding is true the values run left to right from a two-dp margin: K first, then D
        // after K's width, then J after both widths.
        if (holding) {
            priceItem = new TextStyle(kValue, offsetX, textY, fontSize, ChartColors.TEXT_COLOR_6);
            dItem = new TextStyle(dValue, offsetX + floatForKDJ, textY, fontSize, ChartColors.TEXT_COLOR_7);
            jItem = new TextStyle(jValue, offsetX + floatForD + floatForKDJ, textY, fontSize, ChartColors.TEXT_COLOR_5);
        } else {
            // Otherwise J is right-aligned in the volume rectangle, and D and K are laid out
            // leftward from it, each ending where the next one starts.
            final float rightAlignedOffsetX = LoginHelper.getRightAlignedX(jValue, fontSize, volumeRect.width());

            jItem = new TextStyle(jValue, rightAlignedOffsetX, textY, fontSize, ChartColors.TEXT_COLOR_5);
            dItem = new TextStyle(dValue, jItem.getX() - floatForD, textY, fontSize, ChartColors.TEXT_COLOR_7);
            priceItem = new TextStyle(kValue, dItem.getX() - floatForKDJ, textY, fontSize, ChartColors.TEXT_COLOR_6);
        }
        // The list order is J, D, K in both branches; only the x positions differ.
        texts.add(jItem);
        texts.add(dItem);
        texts.add(priceItem);
        // A new header quad is built on each call rather than reusing the title's quad from the
        // constructor.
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
        // Converts a y coordinate in mainRect back to a 0 to 100 value: the bottom edge gives 0
        // and the top gives 100, so with bottom 200, top 100 and label 150 the result is 50.
        final float cancelPrice = (mainRect.bottom - label) / (mainRect.bottom - mainRect.top) * 100;
        return LoginHelper.formatTwoDecimals(cancelPrice);
    }

    /**
     * 初始化kdj图layer对象
     */
    @Override
    public void reset() {
        // scale maps one indicator unit to panel height; valueToY and the level lines below both
        // depend on it.
        scale = (mainHandle.top - mainHandle.bottom) / 100;

        // 添加坐标轴
        vertices.add(LoginHelper
                .buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.bottom, -1));
        // The four borders are the bottom and top horizontal edges followed by the left and right
        // vertical edges.
        vertices.add(
                LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.top, -1));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.left, mainHandle.top,
                mainHandle.bottom, -1));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.right, mainHandle.top,
                mainHandle.bottom, -1));

        // 添加20、50、80刻度线
        final float dp20 = (mainHandle.top - mainHandle.bottom) * 0.2f;
        // Level lines sit at 20%, 50% and 80% of the height, matching valueToY(20), valueToY(50)
        // and valueToY(80), because scale × 20 equals 0.2 × height.
        vertices.add(new float[] {mainHandle.left, mainHandle.bottom + dp20, -1,
                mainHandle.right, mainHandle.bottom + dp20, -1});
        final float dp50 = (mainHandle.top - mainHandle.bottom) * 0.5f;
        vertices.add(new float[] {mainHandle.left, mainHandle.bottom + dp50, -1,
                mainHandle.right, mainHandle.bottom + dp50, -1});
        final float dp80 = (mainHandle.top - mainHandle.bottom) * 0.8f;
        vertices.add(new float[] {mainHandle.left, mainHandle.bottom + dp80, -1,
                mainHandle.right, mainHandle.bottom + dp80, -1});

        // Seven segments were added above, four borders and three level lines, and each gets two
        // GRID_COLOR entries; this count must change together with the number of segments added.
        for (int index = 0; index < 7; index++) {
            colors.add(ChartColors.GRID_COLOR);
            colors.add(ChartColors.GRID_COLOR);
        }
    }

    /**
     * 填充一个k点的数据
     *
     * @param kdj kDJ
     * @param indexCurrent 当前k点在容器中的序号
     * @param timeline 非空时添加竖线
     * @param xValue x值
     */
    public void updatePoint(KDJ kdj, int indexCurrent, String timeline, float xValue) {
        // Missing data leaves this slot's previous vertex and color values in place.
        if (kdj == null) {
            LogUtils.error("kdj data is null, index is " + indexCurrent);
            return;
        }
        // A non-null timeline adds a full-height vertical grid line at this point's x.
        if (timeline != null) {
            addLine(mainHandle.top, mainHandle.bottom, xValue);
        }
        // All three y values are clamped to the panel by valueToY.
        final float y1 = valueToY(kdj.k);
        final float y2 = valueToY(kdj.d);
        final float y3 = valueToY(kdj.j);

        // K, D and J share the slot index and x but use z values of 1.2, 1.1 and 1.0, so the three
        // lines sit at distinct depths.
        LoginHelper.putVertex3(kVertices, indexCurrent * 3, xValue, y1, 1.2f);
        // indexCurrent << 2 is indexCurrent × 4, which is the RGBA offset for the slot.
        LoginHelper.copyFloat4(kColors, indexCurrent << 2, ChartColors.LINE_COLOR_2);

        LoginHelper.putVertex3(dVertices, indexCurrent * 3, xValue, y2, 1.1f);
        LoginHelper.copyFloat4(dColors, indexCurrent << 2, ChartColors.LINE_COLOR_3);

        LoginHelper.putVertex3(jVertices, indexCurrent * 3, xValue, y3, 1.0f);
        LoginHelper.copyFloat4(jColors, indexCurrent << 2, ChartColors.LINE_COLOR_1);
    }

    /**
     * 创建绘制元素
     *
     * @return kdj指标对象
     */
    @Override
    public SceneElement createStyle() {
        // The grid lists passed here are the ones reset() filled, so this should be called after
        // reset() and the updatePoint() calls.
        return new CandleElement(
                new Scene(vertices, colors),
                new VertexData(kVertices, kColors),
                new VertexData(dVertices, dColors),
                new VertexData(jVertices, jColors),
                new TextMesh(titleItem, labelVertices, labelTexCoords));
    }

    /**
     * 创建kdj右边的标签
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
            // 文本高度的一半
            final float textHalfHeight = LoginHelper.getTextHalfHeight(ChartColors.FONT_SIZE);

            String text = levelLabels[0];
            int fontSize = ChartColors.FONT_SIZE;
            // The returned value is the X for right alignment within the axis width.
            float x = LoginHelper.getRightAlignedX(text, fontSize, axisRect.width());
            // Label y is measured down from the top of the axis area, so "80" goes one fifth of
            // the way down, which lines up with the 80 level line; "50" and "20" follow the same
            // rule.
            final TextStyle item1 = new TextStyle(text, x, textHalfHeight / 2 + axisRect.height() * 0.2f,
                    fontSize, ChartColors.TEXT_COLOR_1);
            texts.add(item1);

            text = levelLabels[1];
            fontSize = ChartColors.FONT_SIZE;
            x = LoginHelper.getRightAlignedX(text, fontSize, axisRect.width());
            final TextStyle item2 = new TextStyle(text, x, textHalfHeight / 2 + axisRect.height() * 0.5f,
                    fontSize, ChartColors.TEXT_COLOR_1);
            texts.add(item2);

            text = levelLabels[2];
            fontSize = ChartColors.FONT_SIZE;
            x = LoginHelper.getRightAlignedX(text, fontSize, axisRect.width());
            final TextStyle item3 = new TextStyle(text, x, textHalfHeight / 2 + axisRect.height() * 0.8f,
                    fontSize, ChartColors.TEXT_COLOR_1);

            texts.add(item3);
        }

        // When the chart is reversed the layer is still returned, but its text list is empty.
        return new LayerRef(new TextBatch(texts, vertices, texCoords));
    }
}
