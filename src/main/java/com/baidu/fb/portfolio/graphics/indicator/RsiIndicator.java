/*
 * Draws an RSI sub-chart with three lines (6, 12 and 24 periods) on a fixed low..high scale given
 * at construction. reset computes scale from mainHandle's height and that range and builds the
 * frame, so it must run before fillPoint. fillPoint writes one point per line into per-bar
 * position and color arrays. createStyle wraps the frame, the three line arrays and a fixed title
 * into one scene element. createLayer builds the header readout for one record, and createLabels
 * and formatLabel turn the low..high range into axis text.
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
import com.baidu.fb.portfolio.graphics.chart2.MaLineElement;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;

import dalberen.pb.Mash;
import dalberen.pb.RSI;

import java.util.ArrayList;
import java.util.List;

/**
 * RSI 指标图层
 */
public final class RsiIndicator extends BaseChartLayer
{
    /**
     * The value range mapped onto the plot, with high drawn at mainHandle.top and low at
     * mainHandle.bottom.
     */
    private final double high;
    private final double low;
    private final TextStyle label;
    private final float[] labelVertices;
    private final float[] labelBackground;
    private final ChartParams data;
    private final float[] line1Positions;
    private final float[] line1Colors;
    private final float[] line2Positions;
    private final float[] line2Colors;
    private final float[] line3Positions;
    private final float[] line3Colors;
    /**
     * Pixels per RSI unit. It stays zero until reset runs.
     */
    private float scale;

    /**
     * 构造函数
     */
    public RsiIndicator(ChartParams data, int visibleBars, double high, double low)
    {
        this.data = data;

        // Each line takes one xyz triple and one rgba quadruple per visible bar, so relative
        // indexes must stay below visibleBars.
        line1Positions = new float[visibleBars * 3];
        line1Colors = new float[visibleBars * 4];
        line2Positions = new float[visibleBars * 3];
        line2Colors = new float[visibleBars * 4];
        line3Positions = new float[visibleBars * 3];
        line3Colors = new float[visibleBars * 4];

        this.high = high;
        this.low = low;

        labelVertices = LoginHelper.buildRectVertices(volumeHandle, 1.5f);
        labelBackground = ChartColors.LABEL_BACKGROUND;
        label = new TextStyle("RSI(6,12,24)", LoginHelper.getTwoDp(), LoginHelper.getTextHalfHeight(ChartColors.TEXT_SIZE), ChartColors.TEXT_SIZE, ChartColors.AXIS_TEXT_COLOR);
    }

    /**
     * 重写 BaseChartLayer 中的方法，这里设置 RSI6、RSI12、RSI24 的值
     */
    @Override
    public TextBatch createLayer(Mash data, boolean paddingRight)
    {
        // Returns null when the record has no RSI block. rsi1, rsi2 and rsi3 are each read with
        // floatValue, so they must be non-null as well.
        if (data.rsi == null)
        {
            LogUtils.error("rsi is null on holding");
            return null;
        }

        final List<TextStyle> styles = new ArrayList<TextStyle>(3);
        final String rsi1 = "RSI6: " + LoginHelper.formatPrice3(data.rsi.rsi1.floatValue()) + "   ";
        final String rsi2 = "RSI12: " + LoginHelper.formatPrice3(data.rsi.rsi2.floatValue()) + "   ";
        // Only the first two strings carry trailing spaces, which separate them from the next
        // value. The last string ends the row.
        final String rsi3 = "RSI24: " + LoginHelper.formatPrice3(data.rsi.rsi3.floatValue());
        final float fontSize = ChartColors.TEXT_SIZE;
        final float textY = LoginHelper.getTextHalfHeight(ChartColors.TEXT_SIZE);

        final float rsi1w = LoginHelper.measureTextWidth(rsi1, fontSize);
        final float rsi2w = LoginHelper.measureTextWidth(rsi2, fontSize);
        final float leftX = LoginHelper.getTwoDp();
        // Without right padding, RSI24 is right-aligned and RSI12 and RSI6 are placed leftward
        // from it by their measured widths. Otherwise the three run left to right from the left
        // margin.
        if (!paddingRight)
        {
            final float rightX = LoginHelper.getRightAlignedX(rsi3, fontSize, volumeRect.width());
            final TextStyle s3 = new TextStyle(rsi3, rightX, textY, fontSize, ChartColors.THIRD_LINE_TEXT_COLOR);
            final TextStyle s2 = new TextStyle(rsi2, rightX - rsi2w, textY, fontSize, ChartColors.SECOND_LINE_TEXT_COLOR);
            final TextStyle s1 = new TextStyle(rsi1, s2.getX() - rsi1w, textY, fontSize, ChartColors.FIRST_LINE_TEXT_COLOR);
            styles.add(s1);
            styles.add(s2);
            styles.add(s3);
        }
        else
        {
            final TextStyle s1 = new TextStyle(rsi1, leftX, textY, fontSize, ChartColors.FIRST_LINE_TEXT_COLOR);
            final TextStyle s2 = new TextStyle(rsi2, leftX + rsi1w, textY, fontSize, ChartColors.SECOND_LINE_TEXT_COLOR);
            final TextStyle s3 = new TextStyle(rsi3, leftX + rsi1w + rsi2w, textY, fontSize, ChartColors.THIRD_LINE_TEXT_COLOR);
            styles.add(s1);
            styles.add(s2);
            styles.add(s3);
        }

        return new TextBatch(styles, LoginHelper.buildRectVertices(volumeHandle, 1.5f), labelBackground);
    }

    /**
     * 重写 BaseChartLayer 中的formatLabel方法，将纵坐标转换为 RSI 值文字
     */
    @Override
    public String formatLabel(ChartParams data, float y)
    {
       // A linear map from mainRect back to low..high. Example with bottom 300, top 100, low 0 and
       // high 100: y = 200 gives 100 / 200 * 100 + 0 = 50.
       final double value = (this.mainRect.bottom - y) / (this.mainRect.bottom - this.mainRect.top) * (high - low) + low;
       return LoginHelper.formatTwoDecimals(value);
    }

    @Override
    public void reset()
    {
        final double range = high - low;
        // A zero range would divide by zero, so scale becomes 0 and every point then lands on the
        // bottom edge.
        if (range == 0.0d)
            scale = 0.0f;
        else
            scale = (float)((mainHandle.top - mainHandle.bottom) / range);

        vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.bottom, -1.0f));    // 下边框
        vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.top, -1.0f));    // 上边框
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.left, mainHandle.top, mainHandle.bottom, -1.0f));   // 左边框
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.right, mainHandle.top, mainHandle.bottom, -1.0f));  // 右边框
        // Four border segments with two grid colors each. Unlike the other layers, no inner grid
        // lines are drawn.
        for (int i = 0; i < 4; ++i)
        {
            colors.add(ChartColors.GRID_COLOR);
            colors.add(ChartColors.GRID_COLOR);
        }
    }

    public void fillPoint(RSI rsi, int relative, String label, float x)
    {
        if (rsi == null)
        {
            LogUtils.error("rsi data is null, index is " + relative);
            return;
        }

        if (label != null)
        {
            addLine(mainHandle.top, mainHandle.bottom, x);
        }

        // Values are not clamped, so anything outside low..high maps beyond the frame. Example
        // with bottom 0, top 200, low 0 and high 100: scale is 2, and an RSI of 30 gives y 60.
        float y1 = (float) (scale * (rsi.rsi1.floatValue() - low) + mainHandle.bottom);
        float y2 = (float) (scale * (rsi.rsi2.floatValue() - low) + mainHandle.bottom);
        float y3 = (float) (scale * (rsi.rsi3.floatValue() - low) + mainHandle.bottom);
        // Each line gets its own depth (1.2, 1.1 and 1.0) and its own color, at the same per-bar
        // offset.
        LoginHelper.putVertex3(line1Positions, relative * 3, x, y1, 1.2f);
        LoginHelper.copyFloat4(line1Colors, relative << 2, ChartColors.FIRST_LINE_COLOR);
        LoginHelper.putVertex3(line2Positions, relative * 3, x, y2, 1.1f);
        LoginHelper.copyFloat4(line2Colors, relative << 2, ChartColors.SECOND_LINE_COLOR);
        LoginHelper.putVertex3(line3Positions, relative * 3, x, y3, 1.0f);
        LoginHelper.copyFloat4(line3Colors, relative << 2, ChartColors.THIRD_LINE_COLOR);
    }

    /**
     * 生成网格和三条 RSI 线的绘制元素
     */
    @Override
    public SceneElement createStyle()
    {
        return new MaLineElement(
                new Scene(vertices, colors),
                new VertexData(line1Positions, line1Colors),
                new VertexData(line2Positions, line2Colors),
                new VertexData(line3Positions, line3Colors),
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
        // Reversed charts get no labels, only the background rectangle.
        if (!data.isReversed())
        {
            final float textHalfHeight = LoginHelper.getTextHalfHeight(ChartColors.TEXT_SIZE);
            final float descent = LoginHelper.getDescentDp(ChartColors.TEXT_SIZE);
            String higher = LoginHelper.formatTwoDecimals(high);
            labels.add(new TextStyle(higher, LoginHelper.getRightAlignedX(higher, ChartColors.TEXT_SIZE, axisRect.width()), textHalfHeight, ChartColors.TEXT_SIZE, ChartColors.AXIS_TEXT_COLOR));
            String lower = LoginHelper.formatTwoDecimals(low);
            // high is placed at textHalfHeight from the top, and low at the full axis height minus
            // the font descent.
            labels.add(new TextStyle(lower, LoginHelper.getRightAlignedX(lower, ChartColors.TEXT_SIZE, axisRect.width()), axisRect.height() - descent, ChartColors.TEXT_SIZE, ChartColors.AXIS_TEXT_COLOR));
        }
        return new LayerRef(new TextBatch(labels, axisVertices, axisBackground));
    }
}
