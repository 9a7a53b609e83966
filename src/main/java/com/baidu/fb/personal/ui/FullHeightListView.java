package com.baidu.fb.personal.ui;

import android.content.Context;
import android.widget.ListView;

/**
 * ListView that reports the height of all its rows, for use inside a scrolling parent.
 */
public final class FullHeightListView extends ListView {
    public FullHeightListView(Context context) {
        super(context);
    }

    // Measure with an AT_MOST spec of the largest size so every item gets laid out
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 536870911 is 2^29-1, the largest size that fits in a measure spec, and Integer.MIN_VALUE
        // is the AT_MOST mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
