/*
 * Implements ScrollerCompat on an OverScroller. fling starts the animation, computeScroll moves it
 * forward and returns true while it runs, and getCurrentX and getCurrentY then give the new
 * position; stop ends it at once.
 */
package com.baidu.fb.portfolio.stocklist.photo.view.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerCompat extends ScrollerCompat {
    protected final OverScroller scroller;

    public OverScrollerCompat(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // Overscroll distances of 0 keep the fling inside the given minimum and maximum bounds.
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
    }

    @Override
    public boolean computeScroll() {
        return scroller.computeScrollOffset();
    }

    @Override
    public final void stop() {
        scroller.forceFinished(true);
    }

    @Override
    public final boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public final int getCurrentX() {
        return scroller.getCurrX();
    }

    @Override
    public final int getCurrentY() {
        return scroller.getCurrY();
    }

}
