/*
 * Implements ScrollerCompat on a plain Scroller. Each method maps onto a single Scroller call, and
 * callers use the same order: fling, then poll, then read the position.
 */
package com.baidu.fb.portfolio.stocklist.photo.view.scroller;

import android.content.Context;
import android.widget.Scroller;

public final class ScrollerCompatLegacy extends ScrollerCompat {

    private final Scroller scroller;

    public ScrollerCompatLegacy(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public final boolean computeScroll() {
        return scroller.computeScrollOffset();
    }

    @Override
    public final void stop() {
        // forceFinished(true) leaves the current position where it is and makes isFinished return
        // true.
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
