/*
 * Scene model filled by the chart builder. It keeps each stock's series data, the horizontal step
 * between neighbouring points, and extra layers that are painted after the inherited scene
 * content.
 */
package com.baidu.fb.contrast.graphics.staticchart;

import android.graphics.Canvas;

import com.baidu.fb.chart.shape.ChartElement;
import com.baidu.fb.chart.shape.TransformableScene;

import java.util.ArrayList;
import java.util.List;

public final class CompareChartModel extends TransformableScene {

    /**
     * One stock's line: points[k], values[k] and dates.get(k) describe the same sample, in
     * left-to-right drawing order.
     */
    public static final class ChartSeries {
        public List<float[]> points;
        public float[] values;
        public List<Integer> dates;
        public int color;
        public String stockCode;
    }

    /**
     * The x distance between adjacent points; the builder overwrites it with each series, so the
     * last series built decides it.
     */
    private float spacing;
    private List<ChartElement> layers = new ArrayList<ChartElement>();
    private List<ChartSeries> series;

    public final void setSpacing(float width) {
        spacing = width;
    }

    @Override
    public final void draw(Canvas canvas) {
        // draw the extra layers on top of the scene
        super.draw(canvas);
        // These layers are drawn after super.draw, so they appear on top of the scene.
        for (ChartElement drawable : layers) {
            drawable.draw(canvas);
        }
    }

    public final void setSeries(List<ChartSeries> series) {
        this.series = series;
    }

    public final float getSpacing() {
        return spacing;
    }

    public final List<ChartSeries> getSeries() {
        return series;
    }
}
