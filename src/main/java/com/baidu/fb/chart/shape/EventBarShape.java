/*
 * Draws a vertical stack of colored bars at a fixed x, one bar per event. Each bar's color comes
 * from the event type, and the starting y comes from mapping a point through the element's matrix.
 * EventLabelShape reuses the event list and the color choice to draw text labels instead.
 */
package com.baidu.fb.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import dalberen.pb.Event;

import java.util.ArrayList;
import java.util.List;

public class EventBarShape extends ChartElement {
    protected List<Event> events;
    /**
     * Output of the matrix mapping; it keeps its last value while the matrix is null.
     */
    private float[] barPoint = new float[2];
    private float barX;
    private float barWidth;
    /**
     * Source point (barX, 1.0) that is mapped through the matrix; setBarX updates its x.
     */
    private float[] barScale = {
        barX, 1.0f
    };
    private int buyColor;
    private int sellColor;
    private int neutralColor;
    private int defaultColor;

    public EventBarShape(final int buyColor, final int sellColor, final int neutralColor, final int defaultColor) {
        super(new Paint());
        this.buyColor = buyColor;
        this.sellColor = sellColor;
        this.neutralColor = neutralColor;
        this.defaultColor = defaultColor;
    }

    protected final int colorOf(final Event event) {
        // Type 1 picks the buy color, type 2 the sell color and type 3 the neutral color; any
        // other value picks the default color.
        return event.type.intValue() == 1 ? buyColor : (event.type.intValue() == 2 ? sellColor
                : (event.type.intValue() == 3 ? neutralColor : defaultColor));
    }

    public final void setBarX(final float x) {
        barX = x;
        barScale[0] = x;
    }

    @Override
    public void draw(final Canvas canvas) {
        if (events != null && !events.isEmpty()) {
            if (matrix != null) {
                matrix.mapPoints(barPoint, barScale);
            }
            // Bars stack upward from the mapped y.
            float position = barPoint[1];
            paint.setStrokeWidth(barWidth);
            for (final Event event : events) {
                paint.setColor(colorOf(event));
                canvas.drawLine(barX, position, barX, position - barWidth, paint);
                // Example: with barWidth 6 and a start of 300, the first bar spans 300-294 and the
                // next 292-286, leaving a 2-pixel gap.
                position -= barWidth + 2;
            }
        }
    }

    public final void setEvents(final List<Event> events) {
        if (this.events == null) {
            this.events = new ArrayList<Event>();
        }
        this.events.clear();
        // The list is copied, so later changes to the caller's list do not reach this shape. A
        // null argument throws NullPointerException from addAll.
        this.events.addAll(events);
    }

    public final void setBarWidth(final float barWidth) {
        this.barWidth = barWidth;
    }
}
