/*
 * Base for chart layers that collect line vertices and per-vertex colors in the shared lists.
 * Three screen rectangles from ChartRectLayout are turned into GL rectangles when an instance is
 * built, using the static GLRenderer view metrics, so those metrics must be set before any layer
 * is created. addLine adds a vertical grid segment to the lists, and subclasses supply the
 * remaining layer, style and label builders.
 */
package com.baidu.fb.portfolio.graphics.chart;

import android.graphics.RectF;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.GlRect;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;
import com.baidu.fb.portfolio.graphics.layout.ChartRectLayout;
import com.baidu.fb.portfolio.graphics.view.GLRenderer;

import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChartLayer {

    protected final List<float[]> vertices = new ArrayList<>();
    protected final List<float[]> colors = new ArrayList<>();
    /**
     * The handles are computed once per instance, so a later change to GLRenderer's view size does
     * not move them until a new layer is created.
     */
    protected final RectF mainRect = ChartRectLayout.getRect(4);
    protected final GlRect mainHandle = LoginHelper.toGlRect(mainRect, GLRenderer.viewWidth, GLRenderer.aspectRatio,
            GLRenderer.viewHeight, GLRenderer.viewScale);
    protected final RectF axisRect = ChartRectLayout.getRect(1);
    protected final GlRect axisHandle = LoginHelper.toGlRect(axisRect, GLRenderer.viewWidth, GLRenderer.aspectRatio,
            GLRenderer.viewHeight, GLRenderer.viewScale);
    protected RectF volumeRect = ChartRectLayout.getRect(108);
    protected GlRect volumeHandle = LoginHelper.toGlRect(volumeRect, GLRenderer.viewWidth,
            GLRenderer.aspectRatio, GLRenderer.viewHeight, GLRenderer.viewScale);

    /**
     * Adds one six-float entry holding two xyz points at z -1, plus two colors, one per endpoint,
     * so the colors list grows twice as fast as vertices.
     */
    public final void addLine(float startY, float endY, float x) {
        vertices.add(new float[]{x, startY, -1, x, endY, -1});
        colors.add(ChartColors.GRID_LINE_COLOR);
        colors.add(ChartColors.GRID_LINE_COLOR);
    }

    public abstract void reset();
    public abstract TextBatch createLayer(Mash chart, boolean isHistory);
    public abstract SceneElement createStyle();
    public abstract String formatLabel(ChartParams params, float origin);
    public abstract LayerRef createLabels();
}
