/*
 * Provides a DMI pane that draws only its grid border, optional vertical grid lines and a fixed
 * "DMI(14,6)" title, and plots no indicator values. createLayer and formatLabel return null, and
 * createLabels returns an empty text batch inside an axis border. reset fills the inherited vertex
 * and colour lists, addGrid appends per-point lines to them, and createStyle wraps them with the
 * title mesh.
 */
package com.baidu.fb.portfolio.graphics.indicator;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.TextStyle;
import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.portfolio.graphics.chart.BaseChartLayer;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;
import com.baidu.fb.portfolio.graphics.chart2.PaletteElement;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;

import dalberen.pb.Mash;

import java.util.ArrayList;

/**
 * DMI指标层类
 *
 */
public final class DmiLayer extends BaseChartLayer {

    //边框
    private final float[] labelVertices;
    private final float[] labelColors;

    private final TextStyle titleLabel;

    public DmiLayer() {
        // The border and title are fixed at construction from volumeHandle and the font size.
        this.labelVertices = LoginHelper.buildRectVertices(volumeHandle, 1.5f);

        this.labelColors = ChartColors.emptyColors;

        titleLabel = new TextStyle("DMI(14,6)", LoginHelper.getTwoDp(),
                LoginHelper.getTextHalfHeight(ChartColors.fontSize), ChartColors.fontSize, ChartColors.labelColor);
    }

    @Override
    public TextBatch createLayer(Mash data, boolean isLegend) {
        // No legend text is built; the result is always null.
        return null;
    }

    @Override
    public String formatLabel(ChartParams params, float y) {
        // No axis value text; always null.
        return null;
    }

    /**
     * Appends the bottom, top, left and right border lines to the inherited lists without clearing
     * them, so repeated calls add more.
     */
    @Override
    public void reset() {
        //表格背景
        vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.bottom, -1.0f));
        vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.top, -1.0f));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.left, mainHandle.top, mainHandle.bottom, -1.0f));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.right, mainHandle.top, mainHandle.bottom, -1.0f));
        for (int i = 0; i < 7; i++) {
            colors.add(ChartColors.gridColor);
            colors.add(ChartColors.gridColor);
        }
    }

    /**
     * Adds a vertical grid line at currentX for any non-null grid string; the text itself is not
     * read.
     */
    public void addGrid(String grid, float currentX) {
        if (grid != null) {
            addLine(mainHandle.top, mainHandle.bottom, currentX);
        }
    }

    @Override
    public SceneElement createStyle() {
        // The grid comes first, then the title mesh, inside one PaletteElement.
        Scene grid = new Scene(vertices, colors);
        TextMesh mesh = new TextMesh(titleLabel, labelVertices, labelColors);

        return new PaletteElement(grid, mesh);
    }

    @Override
    public LayerRef createLabels() {
        float[] labelVertices = LoginHelper.buildRectVertices(axisHandle, 1.5f);

        float[] labelColors = ChartColors.emptyColors;

        // Labels stay empty, so only the axisHandle border is drawn.
        ArrayList<TextStyle> labels = new ArrayList<>();

        TextBatch batch = new TextBatch(labels, labelVertices, labelColors);

        return new LayerRef(batch);
    }
}
