/*
 * Static factory for the anti-aliased Paint objects used by the chart shapes, plus two
 * text-measuring helpers. Every create method starts from createPaint, so each returned paint has
 * anti-aliasing on; the method then sets style, color, width or text settings as needed. Dashed
 * paints all share one static DashPathEffect.
 */
package com.baidu.fb.chart.paint;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;

public final class PaintFactory {
    /**
     * Built once in the static block and shared by every dashed paint. The intervals 5, 5, 5, 5
     * alternate a 5-unit dash with a 5-unit gap, and phase 1 shifts the pattern's start by one
     * unit.
     */
    private static PathEffect DASH_EFFECT;

    /**
     * Measures a fixed sample string of length 9, so the height depends only on the paint's
     * typeface and size, not on the text that will later be drawn.
     */
    public static int measureTextHeight(final Paint paint) {
        final Rect bounds = new Rect();
        paint.getTextBounds("Test_Text", 0, 9, bounds);
        return bounds.height();
    }

    static {
        DASH_EFFECT = new DashPathEffect(new float[] {
                5, 5, 5, 5
        }, 1);
    }

    public static Paint createPaint() {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        return paint;
    }

    public static Paint createStrokePaint(final float strokeWidth, final int color) {
        final Paint paint = createPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        // Center alignment only has an effect if this paint is also used to draw text.
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    public static Paint createFillPaint(final int color) {
        final Paint paint = createPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        return paint;
    }

    public static Paint createSolidLinePaint(final int color, final float lineWidth) {
        final Paint paint = createPaint();
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        return paint;
    }

    public static Paint createTextPaint(final Paint.Align align, final int color, final float size) {
        final Paint paint = createPaint();
        paint.setColor(color);
        // A size of 0 keeps the Paint's default text size instead of setting the size to zero.
        if (0 != size) {
            paint.setTextSize(size);
        }
        paint.setTextAlign(align);
        return paint;
    }

    /**
     * Null text returns an all-zero Rect instead of throwing.
     */
    public static Rect measureText(final String text, final Paint paint) {
        final Rect textBounds = new Rect();
        if (text != null) {
            paint.getTextBounds(text, 0, text.length(), textBounds);
        }
        return textBounds;
    }

    /**
     * Sets the same style and color as createFillPaint and createSolidPaint.
     */
    public static Paint createFillOutlinePaint(final int color) {
        final Paint paint = createPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        return paint;
    }

    public static Paint createDashedPaint(final int color, final float lineWidth) {
        final Paint paint = createPaint();
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setPathEffect(DASH_EFFECT);
        return paint;
    }

    public static Paint createSolidPaint(final int color) {
        final Paint paint = createPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        return paint;
    }
}
