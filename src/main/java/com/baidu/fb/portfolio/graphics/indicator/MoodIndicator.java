/*
 * Draws a sentiment sub-chart on a fixed -1 to 1 scale. It shows a frame with a midline, one bar
 * per visible bar running from the zero level to the mood value, and one point per bar at the base
 * value. reset sets halfRange and the grid from mainHandle, so it must run before fillPoint.
 * fillPoint writes bars and points into per-bar arrays at offsets derived from the relative index.
 * createStyle wraps those arrays, the grid and a fixed title into one scene element, createLayer
 * builds the header readout for one record, and createLabels and formatLabel give the axis text.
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
import com.baidu.fb.portfolio.graphics.chart2.LineElement;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;

import dalberen.pb.Mash;
import dalberen.pb.MoodLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 情绪指标图层
 */
public final class MoodIndicator extends BaseChartLayer
{
    /**
     * 坐标值
     */
    private static final String[] levelLabels = new String[]{
            "1.00",
            "0.00",
            "-1.00"
    };

    private final TextStyle label;
    private final float[] labelVertices;
    private final float[] labelBackground;
    /**
     * Half the height of mainHandle. It stays zero until reset runs, and while it is zero
     * mapValueToY puts every value on the bottom edge.
     */
    private float halfRange;
    private final ChartParams data;
    /**
     * One xyz triple per visible bar for the base-value point, while pointColors holds one rgba
     * quadruple per bar.
     */
    private final float[] pointPositions;
    private final float[] barPositions;
    private final float[] barColors;
    private final float[] pointColors;

    /**
     * 构造函数
     */
    public MoodIndicator(ChartParams data, int visibleBars)
    {
        this.data = data;

        //数据数组
        pointPositions = new float[visibleBars * 3];
        pointColors = new float[visibleBars * 4];
        // Each bar takes 18 position floats (six xyz vertices) and 24 color floats (six rgba), so
        // relative indexes into these arrays must stay below visibleBars.
        barPositions = new float[visibleBars * 18];
        barColors = new float[visibleBars * 24];
        labelVertices = LoginHelper.buildRectVertices(volumeHandle, 1.5f);
        labelBackground = ChartColors.LABEL_BACKGROUND;
        label = new TextStyle("情绪指", LoginHelper.getTwoDp(), LoginHelper.getTextHalfHeight(ChartColors.TEXT_SIZE), ChartColors.TEXT_SIZE, ChartColors.AXIS_TEXT_COLOR);
    }

    /**
     * 将 [-1, 1] 区间内的值映射为纵坐标，超出范围的取边界
     */
    private float mapValueToY(float v)
    {
        // Values outside [-1, 1] are clamped to the frame edges. Example with bottom 0 and
        // halfRange 100: v = 0.5 gives 150, v = 2 gives 200, and v = -3 gives 0.
        if (v < -1f)
        {
            return mainHandle.bottom;
        }
        else if (v > 1f)
        {
            return mainHandle.bottom + halfRange * 2;
        }
        else
        {
            return mainHandle.bottom + halfRange * (v + 1f);
        }
    }

    /**
     * 重写 BaseChartLayer 中的方法，这里设置情绪值和情绪基值
     */
    @Override
    public TextBatch createLayer(Mash data, boolean paddingRight)
    {
        // When the record has no mood line, this returns null and draws no header.
        if (data.moodLine == null)
        {
            LogUtils.error("mood is null on holding");
            return null;
        }

        final float moodValue = data.moodLine.mood;
        final float upper = data.moodLine.upper;

        final List<TextStyle> styles = new ArrayList<TextStyle>(2);
        // 情绪指
        final String heading = "情绪值: " + LoginHelper.formatFloat2(moodValue) + "   ";
        final String title = "情绪基值: " + LoginHelper.formatFloat2(upper) + "   ";
        final float fontSize = ChartColors.TEXT_SIZE;
        final float textY = LoginHelper.getTextHalfHeight(ChartColors.TEXT_SIZE);

        final float headingWidth = LoginHelper.measureTextWidth(heading, fontSize);
        final float leftX = LoginHelper.getTwoDp();
        // Without right padding, the base-value text is right-aligned to the volume rect width and
        // the mood text is placed directly to its left. Otherwise both run left to right from a
        // small left margin, mood first.
        if (!paddingRight)
        {
            final float rightX = LoginHelper.getRightAlignedX(title, fontSize, volumeRect.width());
            final TextStyle s2 = new TextStyle(title, rightX, textY, fontSize, ChartColors.THIRD_LINE_TEXT_COLOR);
            // A mood of exactly zero counts as rising and gets the rise color.
            final TextStyle s = new TextStyle(heading, s2.getX() - headingWidth, textY, fontSize, moodValue >= 0f ? ChartColors.RISE_TEXT_COLOR : ChartColors.FALL_TEXT_COLOR);
            styles.add(s);
            styles.add(s2);
        }
        else
        {
            final TextStyle s = new TextStyle(heading, leftX, textY, fontSize, moodValue >= 0f ? ChartColors.RISE_TEXT_COLOR : ChartColors.FALL_TEXT_COLOR);
            final TextStyle s2 = new TextStyle(title, leftX + headingWidth, textY, fontSize, ChartColors.THIRD_LINE_TEXT_COLOR);
            styles.add(s);
            styles.add(s2);
        }

        return new TextBatch(styles, LoginHelper.buildRectVertices(volumeHandle, 1.5f), labelBackground);
    }

    /**
     * 重写 BaseChartLayer 中的formatLabel方法，将纵坐标转换为情绪值文字
     */
    @Override
    public String formatLabel(ChartParams data, float y)
    {
        // This is the inverse of mapValueToY over mainRect. The bottom gives -1.00, the top gives
        // 1.00, and the midpoint gives 0.00.
        return LoginHelper.formatTwoDecimals((double) ((this.mainRect.bottom - y) / (this.mainRect.bottom - this.mainRect.top) * 2f - 1f));
    }

    /**
     * Appends to the inherited vertices and colors lists, which createStyle later wraps in a
     * Scene.
     */
    @Override
    public void reset()
    {
        // mainHandle.top is greater than bottom here, so halfRange is positive. Every later
        // mapValueToY call depends on this value.
        halfRange = (mainHandle.top - mainHandle.bottom) / 2.0f;
        vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.bottom, -1.0f));
        vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.top, -1.0f));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.left, mainHandle.top, mainHandle.bottom, -1.0f));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.right, mainHandle.top, mainHandle.bottom, -1.0f));
        // 中线
        final float yc = (mainHandle.top - mainHandle.bottom) * 0.5f + mainHandle.bottom;
        vertices.add(new float[]{
                mainHandle.left, yc, -1f, mainHandle.right, yc, -1f    // 中线
        });

        // Five iterations, one per segment added above (four borders plus the midline), with one
        // grid color per endpoint. Adding a segment needs this count changed so the colors stay
        // paired with the vertices.
        for (int i = 0; i < 5; ++i)
        {
            colors.add(ChartColors.GRID_COLOR);
            colors.add(ChartColors.GRID_COLOR);
        }
    }

    /**
     * 为每一点进行绘画
     */
    public void fillPoint(Mash data, int relative, String label, float x, float barWidth)
    {
        final MoodLine line = data.moodLine;

        if (line == null)
        {
            LogUtils.error("mood data is null, index is " + relative);
            return;
        }

        // A non-null label adds a vertical line at x across the full plot height.
        if (label != null)
        {
            addLine(mainHandle.top, mainHandle.bottom, x);
        }

        final float moodValue = line.mood;
        final float upper = line.upper;

        // 计算Y 坐标
        final float my = mapValueToY(moodValue);
        final float uy = mapValueToY(upper);
        final float zeroY = mapValueToY(0f);

        // The bar spans zeroY to my, with the higher y passed first. Example with zeroY 100: mood
        // 0.3 gives my 130 and a rising bar from 100 to 130, while mood -0.4 gives my 60 and a
        // falling bar from 60 to 100.
        final boolean positive = my >= zeroY;

        // up
        LoginHelper.fillVertices5(barPositions, relative * 18, x - barWidth * 0.16f, positive ? my : zeroY, x + barWidth * 0.16f, !positive ? my : zeroY, 1.1f);
        // The bar half-width is 0.16 of barWidth, so the bar covers 32 percent of the slot. Bars
        // use depth 1.1 and the base-value point uses 1.2.
        LoginHelper.fillSixQuads(barColors, relative * 24, positive ? ChartColors.RISE_BAR_COLOR : ChartColors.FALL_BAR_COLOR);

        // point
        LoginHelper.putVertex3(pointPositions, relative * 3, x, uy, 1.2f);
        // relative << 2 equals relative * 4, the rgba offset for this bar.
        LoginHelper.copyFloat4(pointColors, relative << 2, ChartColors.THIRD_LINE_COLOR);
    }


    /**
     * 生成网格、柱形和点的绘制元素
     */
    @Override
    public SceneElement createStyle()
    {
        // Bundles the grid scene, the bar arrays, the point arrays and the fixed title into one
        // element.
        return new LineElement(
                new Scene(vertices, colors),
                new VertexData(barPositions, barColors),
                new VertexData(pointPositions, pointColors),
                new TextMesh(label, labelVertices, labelBackground));
    }

    /**
     * 生成坐标
     */
    @Override
    public LayerRef createLabels()
    {
        final float[] axisVertices = LoginHelper.buildRectVertices(axisHandle, 1.5f);
        final float[] axisBackground = ChartColors.LABEL_BACKGROUND;

        List<TextStyle> labels = new ArrayList<TextStyle>();
        // Labels are made only when the chart is not reversed. Otherwise the batch carries just
        // the background rectangle.
        if (!data.isReversed())
        {
            final float textHalfHeight = LoginHelper.getTextHalfHeight(ChartColors.TEXT_SIZE);
            String label1 = levelLabels[0];
            // The 1.00 label gets the smallest y (textHalfHeight), and -1.00 is placed at the full
            // axis height.
            labels.add(new TextStyle(label1, LoginHelper.getRightAlignedX(label1, ChartColors.TEXT_SIZE, axisRect.width()), (axisRect.height() * 0f) + textHalfHeight, ChartColors.TEXT_SIZE, ChartColors.AXIS_TEXT_COLOR));
            String label2 = levelLabels[1];
            // The middle label sits at half the axis height. It is offset by half of
            // textHalfHeight, unlike the top label, which is offset by the full textHalfHeight.
            labels.add(new TextStyle(label2, LoginHelper.getRightAlignedX(label2, ChartColors.TEXT_SIZE, axisRect.width()), (axisRect.height() * 0.5f) + textHalfHeight / 2.0f, ChartColors.TEXT_SIZE, ChartColors.AXIS_TEXT_COLOR));
            String label3 = levelLabels[2];
            labels.add(new TextStyle(label3, LoginHelper.getRightAlignedX(label3, ChartColors.TEXT_SIZE, axisRect.width()), axisRect.height(), ChartColors.TEXT_SIZE, ChartColors.AXIS_TEXT_COLOR));
        }
        return new LayerRef(new TextBatch(labels, axisVertices, axisBackground));
    }
}
