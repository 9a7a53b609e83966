/*
 * Abstract base of the chart shapes. It holds the paint, a matrix, bounds, padding and a
 * visibility flag, and leaves draw to subclasses. A new element starts visible, with an empty
 * RectF and an identity Matrix, so subclasses can read the bounds and the matrix before any setter
 * runs.
 */
package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class ChartElement {
    protected float bottom;
    protected float left;
    protected float right;
    protected float top;
    protected RectF bounds;
    protected Paint paint;
    /**
     * setMatrix replaces this object rather than copying into it, and it may be set to null;
     * DoubleLineShape and EventBarShape check for null before mapping.
     */
    protected Matrix matrix;
    private boolean visible = true;

    public ChartElement(final Paint paint) {
        bounds = new RectF();
        this.paint = paint;
        matrix = new Matrix();
    }

    public Paint getPaint2() {
        return paint;
    }

    public final void setPadding(final float left, final float top, final float right, final float bottom) {
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    public abstract void draw(final Canvas canvas);

    public void setMatrix(final Matrix matrix) {
        this.matrix = matrix;
    }

    public void setBounds(final RectF bounds) {
        this.bounds = bounds;
    }

    public final void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public RectF getBounds() {
        return bounds;
    }

    public final boolean isVisible() {
        return visible;
    }
}
