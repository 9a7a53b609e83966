/*
 * Dot shape that also stores an integer index for callers to set and read; it draws the same way
 * as DotShape.
 */
package com.baidu.fb.chart.shape;

import android.graphics.Paint;

public final class IndexedDot extends DotShape {
    private int index;

    public IndexedDot(final Paint paint) {
        super(paint);
    }

    public final void setIndex(final int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }
}
