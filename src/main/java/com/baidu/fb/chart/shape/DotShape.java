/*
 * Circle shape drawn at a stored center and radius with the element's paint. Both setCenter
 * overloads, one taking two floats and one taking a PointF, write the same two fields.
 */
package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * A dot shape with radius and center coordinates.
 * 
 */
public class DotShape extends ChartElement {
    private float radius;
    private float centerX;
    private float centerY;

    public DotShape(final Paint paint) {
        super(paint);
    }

    public final void setRadius(final float radius) {
        this.radius = radius;
    }

    public final void setCenter(final float x, final float y) {
        this.centerX = x;
        this.centerY = y;
    }

    @Override
    public final void draw(final Canvas canvas) {
        // Radius and center are 0 until set, so a dot that has not been set up draws as a
        // zero-radius circle at the origin.
        canvas.drawCircle(centerX, centerY, radius, getPaint2());
    }

    public final void setCenter(final PointF center) {
        centerX = center.x;
        centerY = center.y;
    }

    public final float getRadius() {
        return radius;
    }

    public final float getCenterX() {
        return centerX;
    }
}
