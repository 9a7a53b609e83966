/*
 * Holds the parts of a series: three Scene references (origin, target and anchor), a float array
 * of points, fill and stroke VertexData, and a closed flag, all set by the constructor. A LayerSet
 * meta is attached later with setMeta. This class does not extend SceneElement; SeriesGroup holds
 * it next to a PairElement base.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.VertexData;

public final class SeriesElement {

    private final Scene origin;
    private final Scene target;
    /**
     * Stored and returned as the same array the caller passed, so changes to its entries show
     * through getPoints.
     */
    private final float[] points;
    private final VertexData fill;
    private boolean closed;
    private final VertexData stroke;
    private final Scene anchor;
    /**
     * Null until setMeta runs; a later call replaces it.
     */
    private LayerSet meta;

    public SeriesElement(final Scene origin, final Scene target, float[] points, final VertexData fill,
                         boolean closed, final VertexData stroke, final Scene anchor) {
        this.origin = origin;
        this.target = target;
        this.points = points;
        this.fill = fill;
        this.closed = closed;
        this.stroke = stroke;
        this.anchor = anchor;
    }

    public final void setMeta(final LayerSet meta) {
        this.meta = meta;
    }

    public final boolean isClosed() {
        return closed;
    }

    public final LayerSet getMeta() {
        return meta;
    }

    public final Scene getOrigin() {
        return origin;
    }

    public final Scene getTarget() {
        return target;
    }

    public final float[] getPoints() {
        return points;
    }

    public final VertexData getFill() {
        return fill;
    }

    public final VertexData getStroke() {
        return stroke;
    }

    public final Scene getAnchor() {
        return anchor;
    }
}
