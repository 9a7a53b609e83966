/*
 * Common shape for the scroller wrappers. Call fling, then poll computeScroll each frame and read
 * getCurrentX and getCurrentY while it returns true.
 */
package com.baidu.fb.portfolio.stocklist.photo.view.scroller;

public abstract class ScrollerCompat {

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY);

    public abstract boolean computeScroll();

    public abstract void stop();

    public abstract boolean isFinished();

    public abstract int getCurrentX();

    public abstract int getCurrentY();
}
