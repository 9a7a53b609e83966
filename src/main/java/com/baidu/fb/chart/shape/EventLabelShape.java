/*
 * Draws one text label per event inside the element's bounds, stacked downward from labelY, each
 * on a box colored by the event type. It inherits the event list and colorOf from EventBarShape,
 * but it replaces the paint with a text paint and does not use the matrix.
 */
package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.baidu.fb.chart.paint.PaintFactory;

import dalberen.pb.Event;

public final class EventLabelShape extends EventBarShape {
    private String prefix;
    private Rect textRect;
    private Paint boxPaint;
    private boolean alignRight;
    private float labelY;

    public EventLabelShape(final int buyColor, final int sellColor, final int neutralColor, final int defaultColor) {
        super(buyColor, sellColor, neutralColor, defaultColor);
        textRect = new Rect();
        boxPaint = PaintFactory.createFillPaint(Color.GRAY);
        // Replaces the plain Paint that the superclass constructor created.
        paint = PaintFactory.createTextPaint(Paint.Align.LEFT, -1, 30.0f);
    }

    @Override
    public final void draw(final Canvas canvas) {
        if (events != null && !events.isEmpty()) {
            canvas.save();
            // Coordinates below are relative to the top-left corner of the bounds.
            canvas.translate(bounds.left, bounds.top);
            float ypos = labelY;
            for (final Event item : events) {
                // A null prefix turns into the text null in the label.
                final String label = prefix + " " + item.desc;
                paint.getTextBounds(label, 0, label.length(), textRect);
                // Places the top of the text at ypos. Example: text bounds with top -24 and bottom
                // 6 give height 30 and centerY -9, so y = ypos + 15 + 9 = ypos + 24, which is the
                // baseline.
                final float y = ypos + textRect.height() / 2 - textRect.centerY();
                float x = 0.0f;
                if (alignRight) {
                    x = bounds.width() - textRect.width();
                }
                boxPaint.setColor(colorOf(item));
                // Moves the measured bounds from baseline coordinates to the drawing position, so
                // the box sits behind the text.
                textRect.offset((int) x, (int) y);
                canvas.drawRect(textRect, boxPaint);
                canvas.drawText(label, x, y, paint);
                // Each label starts exactly where the one above ends, with no gap.
                ypos += textRect.height();
            }
            canvas.restore();
        }
    }

    public final void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    public final void setAlignRight(final boolean alignRight) {
        this.alignRight = alignRight;
    }

    public final void setLabelY(final float labelY) {
        this.labelY = labelY;
    }
}
