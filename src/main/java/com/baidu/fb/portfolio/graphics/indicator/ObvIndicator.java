/*
 * Draws an OBV sub-chart frame with horizontal grid lines at 20, 50 and 80 percent of the plot
 * height, a fixed "OBV(30)" title, and vertical highlight lines added through updateHighlight.
 * reset fills the inherited vertices and colors lists, which createStyle then wraps with the title
 * into one scene element. No per-bar series is stored here: createLayer and formatLabel return
 * null, and createLabels returns a batch with no labels.
 */
package com.baidu.fb.portfolio.graphics.indicator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.portfolio.graphics.chart.BaseChartLayer;
import com.baidu.fb.portfolio.graphics.chart.draw.HeaderData;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;

import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

/**
 * OBV 指标图层
 */
public final class ObvIndicator extends BaseChartLayer
{
    private final TextStyle label;
    private final float[] labelVertices;
    private final float[] labelBackground;

    public ObvIndicator()
    {
        super();
        // The title background rectangle is built from volumeHandle, the same way as in
        // MoodIndicator and RsiIndicator.
        labelVertices = LoginHelper.buildRectVertices(volumeHandle, 1.5f);
        labelBackground = ChartColors.LABEL_BACKGROUND;
        label = new TextStyle("OBV(30)", LoginHelper.getTwoDp(), LoginHelper.getTextHalfHeight(ChartColors.TEXT_SIZE), ChartColors.TEXT_SIZE, ChartColors.AXIS_TEXT_COLOR);
    }

    @Override
    public TextBatch createLayer(Mash data, boolean paddingRight)
    {
        return null;
    }

    @Override
    public String formatLabel(ChartParams d, float y)
    {
        return null;
    }

    @Override
    public void reset()
    {
        vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.bottom, -1.0f));
        vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.top, -1.0f));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.left, mainHandle.top, mainHandle.bottom, -1.0f));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.right, mainHandle.top, mainHandle.bottom, -1.0f));

        // 三条水平分隔线
        final float lowLineY = (mainHandle.top - mainHandle.bottom) * 0.2f + mainHandle.bottom;
        // Example with bottom 0 and top 100: the three lines sit at y 20, 50 and 80.
        vertices.add(new float[]{mainHandle.left, lowLineY, -1.0f, mainHandle.right, lowLineY, -1.0f});
        final float midLineY = (mainHandle.top - mainHandle.bottom) * 0.5f + mainHandle.bottom;
        vertices.add(new float[]{mainHandle.left, midLineY, -1.0f, mainHandle.right, midLineY, -1.0f});
        final float highLineY = (mainHandle.top - mainHandle.bottom) * 0.8f + mainHandle.bottom;
        vertices.add(new float[]{mainHandle.left, highLineY, -1.0f, mainHandle.right, highLineY, -1.0f});

        // Seven iterations match the four borders plus three inner lines, with two grid colors per
        // segment, one per endpoint.
        for (int i = 0; i < 7; ++i)
        {
            colors.add(ChartColors.GRID_COLOR);
            colors.add(ChartColors.GRID_COLOR);
        }
    }

    /**
     * A non-null key adds a vertical line at x over the full plot height, and a null key adds
     * nothing.
     */
    public void updateHighlight(String key, float x)
    {
        if (key != null)
            addLine(mainHandle.top, mainHandle.bottom, x);
    }

    @Override
    public SceneElement createStyle()
    {
        // Carries only the grid and the title, with no data arrays, unlike the other indicator
        // layers.
        return new HeaderData(
                new Scene(vertices, colors),
                new TextMesh(label, labelVertices, labelBackground));
    }

    @Override
    public LayerRef createLabels()
    {
        final float[] axisVertices = LoginHelper.buildRectVertices(axisHandle, 1.5f);
        final float[] axisBackground = ChartColors.LABEL_BACKGROUND;

        // Left empty, so the axis shows only its background rectangle.
        List<TextStyle> labels = new ArrayList<TextStyle>();

        return new LayerRef(new TextBatch(labels, axisVertices, axisBackground));
    }
}
