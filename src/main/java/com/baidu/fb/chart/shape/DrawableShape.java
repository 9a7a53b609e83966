/*
 * Chart element that draws a Drawable with no paint of its own. When a clip rectangle is set, the
 * drawable is first moved to it.
 */
package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class DrawableShape extends ChartElement {
    private Drawable drawable;
    private Rect clipRect;

    /**
     * Private, so instances always come from the Drawable constructor; the paint stays null.
     */
    private DrawableShape() {
        super(null);
    }

    public DrawableShape(final Drawable drawable) {
        this();
        this.drawable = drawable;
    }

    @Override
    public final void draw(final Canvas canvas) {
        if (drawable != null) {
            if (clipRect != null) {
                // Without a clip rectangle, the drawable keeps whatever bounds it already had.
                drawable.setBounds(clipRect);
            }
            drawable.draw(canvas);
        }
    }

    public final void setClipRect(final Rect rect) {
        clipRect = rect;
    }
}
