package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;

/**
 * A simple text element, which uses a solid paint color and font size.
 */
public final class TextItem extends ChartElement {

    /**
     * The x coordinate of the point where this text is anchored.
     */
    private float x;
    /**
     * The y coordinate of the point where this text is anchored.
     */
    private float y;
    /**
     * The text to show.
     */
    private String text;
    /**
     * Reused buffer for the mapped anchor point.
     */
    private float[] point = new float[2];

    private boolean hasBackground;

    private Drawable backgroundDrawable;

    private int backgroundColor;

    /**
     * Offset added to the anchor point when drawing.
     */
    private float[] offset = {0, 0};

    /**
     * Creates a new TextItem with the provided Paint.
     *
     * @param paint the paint to render this element with
     */
    public TextItem(Paint paint) {
        super(paint);
    }

    @Override
    public final Paint getPaint2() {
        return paint;
    }

    /**
     * Sets the x coordinate of the point where this
     * text is anchored.
     *
     * @param x the x coordinate
     */
    public final void setX(float x) {
        this.x = x;
    }

    /**
     * Returns the x coordinate of the point where this
     * text is anchored.
     *
     * @return the x coordinate
     */
    public final float getX() {
        return x;
    }

    /**
     * Returns the text set with setText.
     *
     * @return the text
     */
    public final String getText() {
        return text;
    }

    /**
     * Sets the text.
     *
     * @param text the text
     */
    public final void setText(String text) {
        this.text = text;
    }

    /**
     * Sets the background color.
     * @param color the background color
     */
    public final void setBackgroundColor(int color) {
        hasBackground = true;
        backgroundColor = color;
        // A new drawable is made on every call; the last color set wins.
        backgroundDrawable = new ShapeDrawable();
        ((ShapeDrawable) backgroundDrawable).getPaint().setColor(backgroundColor);
    }

    /**
     * Sets the offset.
     *
     * @param offset the offset to set
     */
    public final void setOffset(float[] offset) {
        this.offset = offset;
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!TextUtils.isEmpty(text) && isVisible()) {

            if (hasBackground && backgroundDrawable != null) {
                // 获取文字框
                Rect textBounds = new Rect();
                paint.getTextBounds(text, 0, text.length(), textBounds);
                RectF textArea = new RectF(textBounds);

                Align align = paint.getTextAlign();
                // Writes into the shared point buffer, which the text pass below writes again.
                if (matrix != null) {
                    matrix.mapPoints(point, new float[] {
                            x, y
                    });
                } else {
                    point[0] = x;
                    point[1] = y;
                }

                if (offset != null) {
                    point[0] += offset[0];
                    point[1] += offset[1];
                }
                // Moves the measured box to match how the paint aligns text on the anchor. The
                // bounds are relative to the baseline, so adding point[1] puts the box around the
                // glyphs.
                if (Align.CENTER == align) {
                    textArea.offset(point[0] - textBounds.width() / 2.0F, point[1]);
                } else if (Align.RIGHT == align) {
                    textArea.offset(point[0] - textBounds.width(), point[1]);
                } else {
                    textArea.offset(point[0], point[1]);
                }
                Rect backgroundBounds = new Rect();
                // roundOut grows the box to whole pixels so the background covers partly covered
                // pixels.
                textArea.roundOut(backgroundBounds);
                backgroundDrawable.setBounds(backgroundBounds);
                // Pads the background with the element's padding fields; getBounds returns the
                // drawable's live rect, so these edits stick.
                backgroundDrawable.getBounds().left -= left;
                backgroundDrawable.getBounds().top -= top;
                backgroundDrawable.getBounds().right += right;
                backgroundDrawable.getBounds().bottom += bottom;
                backgroundDrawable.draw(canvas);
            }

            if (matrix != null) {
                matrix.mapPoints(point, new float[] {
                        x, y
                });
                if (offset != null) {
                    point[0] += offset[0];
                    point[1] += offset[1];
                }
                canvas.drawText(text, point[0], point[1], paint);
            } else {
                // Without a matrix the anchor is used directly; offset must not be null on this
                // path.
                canvas.drawText(text, x + offset[0], y + offset[1], paint);
            }
        }

    }

    @Override
    public final Object clone() {
        return copy();
    }

    /**
     * Creates a new TextItem with the same paint.
     *
     * @return the new TextItem
     */
    public final TextItem copy() {
        // Only the paint is carried over; text, position, offset and background start empty.
        return new TextItem(paint);
    }

    /**
     * Returns the bounds relative to the desired anchor point.
     *
     * @return the bounds
     */
    public final Rect getBounds2() {
        Rect bounds = new Rect();
        if (text != null) {
            paint.getTextBounds(text, 0, text.length(), bounds);
            if (paint.getTextAlign() == Align.LEFT) {
                bounds.offsetTo((int) x, (int) y - bounds.height());
            } else if (paint.getTextAlign() == Align.CENTER) {
                bounds.offsetTo((int) x - bounds.width() / 2, (int) y - bounds.height());
            } else {
                bounds.offsetTo((int) x - bounds.width(), (int) y - bounds.height());
            }
        }
        return bounds;
    }

    /**
     * Sets the y coordinate of the point where this
     * text is anchored.
     *
     * @param y
     *            the y coordinate
     */
    public final void setY(float y) {
        this.y = y;
    }

}
