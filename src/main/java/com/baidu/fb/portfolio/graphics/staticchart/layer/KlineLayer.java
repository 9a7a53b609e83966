/*
 * Assembles a candlestick scene in its constructor: the moving-average, base, indicator and label
 * groups are placed in the grid, series and label layers. The grid layer takes the background
 * matrix, the series layer takes the grid matrix and the label layer takes the series matrix. draw
 * renders the base scene, then the optional second background, then either the rising or falling
 * group depending on a static hollow-mode flag also read by SwitchLayer. release detaches the
 * indicator body, and the remaining fields store bounds, scale, anchor and points for callers.
 */
package com.baidu.fb.portfolio.graphics.staticchart.layer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.chart.shape.TextItemGroup;
import com.baidu.fb.chart.shape.TransformableScene;

import java.util.List;

public final class KlineLayer extends TransformableScene {

    /**
     * Holds the layer passed as exceptionLayer so release can remove that same child from the grid
     * layer.
     */
    private SeriesLayer indicatorBody;

    private ShapeGroup risingLayer;
    private ShapeGroup fallingLayer;
    private SwitchLayer backgroundLayer2;

    /**
     * Static and shared by every KlineLayer and SwitchLayer, so one setHollowMode call switches
     * which group all of them draw.
     */
    private static boolean hollowMode = true;

    public static void setHollowMode(boolean isHallowMode) {
        hollowMode = isHallowMode;
    }

    public static boolean isHollowMode() {
        return hollowMode;
    }


    private float scale;
    private List<float[]> points;
    private float[] anchor;
    private RectF bottomBounds;
    private RectF topBounds;
    private int layerIndex;

    public KlineLayer(ChartElement baseLayer, SeriesLayer exceptionLayer, SeriesLayer ma10Layer,
            SeriesLayer ma5Layer, ChartElement dynamicLayer, ChartElement markersLayer,
            ShapeGroup markersGroup, TextItemGroup titleGroup, TextItemGroup unitGroup,
            TextItemGroup topLabels, ShapeGroup risingLayer, ShapeGroup fallingLayer,
            SwitchLayer backgroundLayer2) {
        this.indicatorBody = exceptionLayer;
        this.titleItems = titleGroup;
        this.unitItems = unitGroup;
        this.topLabels = topLabels;

        this.risingLayer = risingLayer;
        this.fallingLayer = fallingLayer;
        this.backgroundLayer2 = backgroundLayer2;

        this.gridLayer.addChild(dynamicLayer);

        // The ma5 layer is added before the ma10 layer, after the dynamic layer, and before the
        // base and indicator layers.
        this.gridLayer.addChild(ma5Layer);
        this.gridLayer.addChild(ma10Layer);

        this.gridLayer.addChild(baseLayer);
        this.gridLayer.addChild(exceptionLayer);

        this.gridLayer.addChild(titleGroup);
        this.gridLayer.addChild(unitGroup);

        this.gridLayer.setMatrix(getBackgroundMatrix());

        this.seriesLayer.addChild(topLabels);

        this.seriesLayer.setMatrix(getGridMatrix());

        this.labelLayer.addChild(markersLayer);
        this.labelLayer.addChild(markersGroup);

        this.labelLayer.setMatrix(getSeriesMatrix());
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.backgroundLayer2 != null) {
            this.backgroundLayer2.draw(canvas);
        }
        // Exactly one of the two groups is drawn: the rising group when hollow mode is on, the
        // falling group when it is off.
        if (risingLayer != null && hollowMode) {
            risingLayer.draw(canvas);
        }
        if (fallingLayer != null && !hollowMode) {
            fallingLayer.draw(canvas);
        }
    }

    public final void setPoints(List<float[]> points) {
        this.points = points;
    }

    public final void setAnchor(float[] anchor) {
        this.anchor = anchor;
    }

    public final void setBottomBounds(RectF bottomBounds) {
        this.bottomBounds = bottomBounds;
    }

    public final void setTopBounds(RectF topBounds) {
        this.topBounds = topBounds;
    }

    /**
     * Nulls the field after removal, so a second call does nothing.
     */
    public final void release() {
        if (this.indicatorBody != null) {
            this.gridLayer.removeChild(this.indicatorBody);
        }
        this.indicatorBody = null;
    }

    /**
     * Maps the anchor through the background matrix into a new two-float array. The anchor must
     * already be set and hold a single x, y pair.
     */
    public final float[] getMappedAnchor() {
        float[] mappedAnchor = new float[2];
        getBackgroundMatrix().mapPoints(mappedAnchor, this.anchor);
        return mappedAnchor;
    }

    public final RectF getBottomBounds() {
        return this.bottomBounds;
    }

    public final RectF getTopBounds() {
        return this.topBounds;
    }

    public final float getScale() {
        return this.scale;
    }

    public final List<float[]> getPoints() {
        return this.points;
    }

    public final int getLayerIndex() {
        return this.layerIndex;
    }

}
