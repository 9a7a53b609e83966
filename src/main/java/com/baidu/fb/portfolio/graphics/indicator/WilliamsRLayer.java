/*
 * Draws the Williams %R panel: a border grid with three level lines, a fixed title, right-aligned
 * level labels and vertical separator lines between intervals. It has no per-candle geometry or
 * value text, so createLayer and formatLabel return null and addLevelLabel only adds separators.
 * reset builds the lines, and createStyle pairs them with the title.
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
import com.baidu.fb.portfolio.graphics.chart2.PointElement;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;

import dalberen.pb.Mash;

import java.util.ArrayList;
import java.util.List;

public final class WilliamsRLayer extends BaseChartLayer {

    /**
     * Texts for the lines at 80%, 50% and 20% of the height above the bottom, in top-to-bottom
     * order.
     */
    private static final String[] levelLabels =
        {
            "80", "50", "20"
        };
    private final float[] labelVertices;
    private final float[] lineTexCoords;
    private final TextStyle labelText;
    private final ChartParams quoteSource;

    public WilliamsRLayer(final ChartParams quoteSource) {
        this.quoteSource = quoteSource;

        // The title's border is built around the volumeHandle area.
        this.labelVertices = LoginHelper.buildRectVertices(volumeHandle, 1.5f);
        this.lineTexCoords = ChartColors.borderColor;
        this.labelText = new TextStyle("WR(10,6)", LoginHelper.getTwoDp(),
                LoginHelper.getTextHalfHeight(ChartColors.textSize), ChartColors.textSize, ChartColors.textColor);
    }

    @Override
    public void reset() {
        vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.bottom, -1.0F));
        vertices.add(LoginHelper.buildQuadCoords(mainHandle.left, mainHandle.right, mainHandle.top, -1.0F));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.left, mainHandle.top, mainHandle.bottom, -1.0F));
        vertices.add(LoginHelper.buildQuadVertices(mainHandle.right, mainHandle.top, mainHandle.bottom, -1.0F));
        // Level lines sit at 20%, 50% and 80% of the height above the bottom. Example: bottom -1,
        // top 1 gives y = -0.6, 0 and 0.6.
        final float h = mainHandle.top - mainHandle.bottom;

        float y0 = mainHandle.bottom + (h * 0.2f);
        float y1 = mainHandle.bottom + (h * 0.5f);
        float y2 = mainHandle.bottom + (h * 0.8f);

        vertices.add(new float[] {
                mainHandle.left, y0, -1, mainHandle.right, y0, -1
        });
        vertices.add(new float[] {
                mainHandle.left, y1, -1, mainHandle.right, y1, -1
        });
        vertices.add(new float[] {
                mainHandle.left, y2, -1, mainHandle.right, y2, -1
        });

        // Four border lines plus three level lines make seven, each with two endpoint colors.
        for (int i = 0; i < 7; i++) {
            colors.add(ChartColors.gridColor);
            colors.add(ChartColors.gridColor);
        }
    }

    @Override
    public TextBatch createLayer(final Mash mash, final boolean withFullNum) {
        return null;
    }

    @Override
    public LayerRef createLabels() {
        final float[] lineVertices = LoginHelper.buildRectVertices(this.axisHandle, 1.5f);
        final float[] lineTexCoords = ChartColors.borderColor;

        final List<TextStyle> labels = new ArrayList<>();
        // Unless reversed, label y is measured from the axis top at 0.2, 0.5 and 0.8 of the
        // height, plus y / 2, the same top-down placement the other layers use for their max
        // labels.
        if (!this.quoteSource.isReversed()) {
            float y = LoginHelper.getTextHalfHeight(ChartColors.textSize);
            final String maxLabel = levelLabels[0];
            int size = ChartColors.textSize;
            labels.add(new TextStyle(maxLabel, LoginHelper.getRightAlignedX(maxLabel, size, this.axisRect.width()), y / 2
                    + 0.2f * this.axisRect.height(), size, ChartColors.textColor));

            final String midLabel = levelLabels[1];
            size = ChartColors.textSize;

            labels.add(new TextStyle(midLabel, LoginHelper.getRightAlignedX(midLabel, size, this.axisRect.width()), y / 2
                    + 0.5f * this.axisRect.height(), size, ChartColors.textColor));

            final String minLabel = levelLabels[2];
            size = ChartColors.textSize;

            labels.add(new TextStyle(minLabel, LoginHelper.getRightAlignedX(minLabel, size, this.axisRect.width()), y / 2
                    + 0.8f * this.axisRect.height(), size, ChartColors.textColor));
        }
        return new LayerRef(new TextBatch(labels, lineVertices, lineTexCoords));
    }

    @Override
    public String formatLabel(final ChartParams quoteSource, final float y) {
        return null;
    }

    /**
     * Only adds a vertical separator at xMidCandle when nextInterval is non-null; no text is
     * produced here.
     */
    public void addLevelLabel(final String nextInterval, final float xMidCandle) {
        if (nextInterval != null) {
            addLine(mainHandle.top, mainHandle.bottom, xMidCandle);
        }
    }

    /**
     * Combines the grid and level lines with the WR(10,6) title and its border.
     */
    @Override
    public SceneElement createStyle() {
        return new PointElement(new Scene(this.vertices, this.colors), new TextMesh(this.labelText,
                this.labelVertices, this.lineTexCoords));
    }
}
