/*
 * A Runnable base class that carries an integer index, which starts at 0, for subclasses to read.
 */
package com.baidu.fb.portfolio.graphics.widgets;

public abstract class IndexedRunnable implements Runnable {
    protected int index = 0;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
