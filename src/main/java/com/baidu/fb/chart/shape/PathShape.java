/*
 * Chart element holding one Path that setPoints or setLine rebuilds as a single straight segment,
 * drawn with the element's paint.
 */
package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class PathShape extends ChartElement {
    private Path path;

    public PathShape(final Paint paint) {
        super(paint);
        path = new Path();
    }

    @Override
    public final void draw(final Canvas canvas) {
        if (path != null) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Only the first four values are used, as (x0, y0) to (x1, y1). Fewer than four throws
     * ArrayIndexOutOfBoundsException, and null leaves the path empty.
     */
    public final void setPoints(final float[] points) {
        path.reset();
        if (points != null) {
            path.moveTo(points[0], points[1]);
            path.lineTo(points[2], points[3]);
        }
    }

    public final void setLine(final float startX, final float startY, final float endX, final float endY) {
        path.reset();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
    }
}
