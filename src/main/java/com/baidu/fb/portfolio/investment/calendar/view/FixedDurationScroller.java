/*
 * Scroller that ignores any requested duration and runs every scroll for the fixed duration field
 * of 800 ms. Both startScroll overloads pass that field to the superclass, so whatever view drives
 * it animates at one constant length.
 */
package com.baidu.fb.portfolio.investment.calendar.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 改变viewpager滑动的速度
 * 
 */
public final class FixedDurationScroller extends Scroller
{

    private int duration = 800;

    public FixedDurationScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.Scroller#startScroll(int, int, int, int)
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy)
    {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.widget.Scroller#startScroll(int, int, int, int, int)
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        // The caller's duration argument is discarded in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
