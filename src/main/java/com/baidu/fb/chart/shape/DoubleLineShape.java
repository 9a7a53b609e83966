/*
 * Polyline shape that draws the first half of its line coordinates with one paint and the second
 * half with another, inside a separate canvas layer. When XOR drawing is on, it also draws an
 * inset copy of the lines with an XOR transfer mode. The layer keeps the XOR drawing inside it
 * until restoreToCount merges it back.
 */
package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class DoubleLineShape extends PolylineShape {
    private Paint secondPaint;

    public DoubleLineShape(final Paint first, final Paint second) {
        super(first);
        secondPaint = second;
    }

    @Override
    public final void draw(final Canvas canvas) {
        // Nothing is drawn unless the points and both paints are present.
        if (getPoints() != null && secondPaint != null && getPaint2() != null) {
            // cx is the save count returned here; restoreToCount(cx) below merges the layer back.
            final int cx = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                    Canvas.ALL_SAVE_FLAG);
            if (matrix != null) {
                ensureMappedBuffer(getPoints());
                matrix.mapPoints(mappedPoints, getPoints());
                // The offset and count in drawLines are in floats. With 16 coordinates, floats 0-7
                // (two segments) use the first paint and floats 8-15 use the second.
                canvas.drawLines(mappedPoints, 0, mappedPoints.length >> 1, getPaint2());
                canvas.drawLines(mappedPoints, mappedPoints.length >> 1, mappedPoints.length >> 1,
                        secondPaint);
            } else {
                canvas.drawLines(getPoints(), 0, getPoints().length >> 1, getPaint2());
                canvas.drawLines(getPoints(), getPoints().length >> 1, getPoints().length >> 1,
                        secondPaint);
            }
            if (isXorEnabled()) {
                final float strokeWidth = getPaint2().getStrokeWidth();
                if (xorPaint == null) {
                    xorPaint = new Paint(getPaint2());
                }
                // The XOR stroke is the first paint's width minus twice the second paint's width;
                // for example, widths 10 and 2 give 6.
                xorPaint.setStrokeWidth(strokeWidth - 2 * secondPaint.getStrokeWidth());
                xorPaint.setColor(-16777216);
                xorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
                // When the matrix is null this reads getPoints, not mappedPoints.
                final float[] points = matrix != null ? mappedPoints : getPoints();
                canvas.drawLines(insetLines(points, points.length >> 1, secondPaint.getStrokeWidth()), xorPaint);
                // Cleared after drawing so that the cached xorPaint holds no transfer mode between
                // draws.
                xorPaint.setXfermode(null);
            }
            canvas.restoreToCount(cx);
        }
    }
}
