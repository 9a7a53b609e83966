/*
 * Holds the candlestick chart's parts as separate fields until applyMatrices attaches them to the
 * inherited grid, series, label and background layers and then applies the base matrices. Every
 * setter must therefore be called before applyMatrices. Points, line width and layer index are
 * only stored for callers to read. On drawing, the legend's visibility follows a static flag
 * shared by all instances, then the scene and any extra layers are drawn.
 */
package com.baidu.fb.portfolio.graphics.staticchart.layer;

import android.graphics.Canvas;

import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.chart.shape.ShapeGroup;
import com.baidu.fb.chart.shape.TextItem;
import com.baidu.fb.chart.shape.TransformableScene;

import java.util.ArrayList;
import java.util.List;

/**
 * K 线静态图表：坐标线、最高最低标签、蜡烛图层与均线图层
 */
public final class ChartGroup extends TransformableScene {

    /**
     * Static, so toggling it affects the legend of every ChartGroup the next time each is drawn.
     */
    public static boolean enabled = true;

    private List<ChartElement> layers = new ArrayList<ChartElement>();

    private ShapeGroup topLayer;
    private ShapeGroup bottomLayer;
    private TextItem legend;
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
        if (legend != null) {
            legend.setVisible(enabled);
        }
        super.draw(canvas);
        for (ChartElement layer : this.layers) {
            layer.draw(canvas);
        }
    }

    public final void setLegend(TextItem legend) {
        this.legend = legend;
    }

    public final void setTopLayer(ShapeGroup topLayer) {
        this.topLayer = topLayer;
    }

    public final void setPoints(List<float[]> points) {
        this.points = points;
    }

    public final void setBottomLayer(ShapeGroup bottomLayer) {
        this.bottomLayer = bottomLayer;
    }

    @Override
    public final void applyMatrices() {
        // The axes, candle and marker groups and max/min labels go to the grid layer, the x labels
        // to the series layer, the right axis and legend to the label layer, and the vertical grid
        // lines to the background layer.
        this.gridLayer.addChild(this.yAxisLeft);
        this.gridLayer.addChild(this.topLayer);
        this.gridLayer.addChild(this.bottomLayer);
        this.gridLayer.addChild(this.titleItems);
        this.gridLayer.addChild(this.unitItems);
        this.seriesLayer.addChild(this.topLabels);
        this.labelLayer.addChild(this.yAxisRight);

        this.labelLayer.addChild(this.legend);
        this.backgroundLayer.addChild(this.xAxis);

        super.applyMatrices();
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
