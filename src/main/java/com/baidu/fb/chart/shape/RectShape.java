package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A filled or stroked rectangle, depending on the paint.
 */
public final class RectShape extends ChartElement {

    /**
     * The rectangle.
     */
    private RectF rect;

    /**
     * Constructs a new Rect with the given paint.
     * 
     * @param paint
     *            the Paint to render this shape with
     */
    public RectShape(Paint paint) {
        super(paint);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (rect != null) {
            // The save and restore wrap only the rect draw; the matrix is not applied to the rect.
            int saveCount = canvas.save();
            canvas.drawRect(rect, getPaint2());
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Configures the rectangle.
     *
     * @param rect the rectangle
     */
    public final void setRect(RectF rect) {
        this.rect = rect;
    }
}
