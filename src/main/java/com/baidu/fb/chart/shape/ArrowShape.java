/*
 * Builds an arrow as one six-point polyline around a vertical shaft at cx.
 */
package com.baidu.fb.chart.shape;

import android.graphics.Paint;

public final class ArrowShape extends PolylineShape {
    public ArrowShape(final Paint paint) {
        super(paint);
    }

    public final void setArrow(final float cx, final float top, final float bottom, final float y1, final float y2,
            final float length) {
        // The points run from (cx-length, y1) to (cx, y1), down to bottom, up to top, to (cx, y2),
        // and then right to (cx+length, y2).
        final float[] points = {
                cx - length, y1, cx, y1, cx, bottom, cx, top, cx, y2, cx + length, y2
        };
        addPath(points);
    }

}
