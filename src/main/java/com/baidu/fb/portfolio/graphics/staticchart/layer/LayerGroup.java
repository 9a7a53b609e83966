/*
 * Scene that draws its base layers and then every ChartElement given to addLayer, in the order
 * they were added. Points, line width and layer index are only stored for callers to read and play
 * no part in drawing.
 */
package com.baidu.fb.portfolio.graphics.staticchart.layer;

import android.graphics.Canvas;

import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.chart.shape.TransformableScene;

import java.util.ArrayList;
import java.util.List;

public final class LayerGroup extends TransformableScene {

    private List<ChartElement> layers = new ArrayList<ChartElement>();

    private List<float[]> points;
    private float lineWidth;
    private int layerIndex;

    public final void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public final void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        for (ChartElement layer : this.layers) {
            layer.draw(canvas);
        }
    }

    public final void setPoints(List<float[]> points) {
        this.points = points;
    }

    public final void addLayer(ChartElement layer) {
        this.layers.add(layer);
    }

    public final float getLineWidth() {
        return this.lineWidth;
    }

    public final int getLayerIndex() {
        return this.layerIndex;
    }

    public final List<float[]> getPoints() {
        return this.points;
    }
}
