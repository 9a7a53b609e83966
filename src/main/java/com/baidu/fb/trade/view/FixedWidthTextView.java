/*
 * TextView whose minimum width is half of a reference width less 30 dp; the reference is latched
 * once for the whole class.
 */
package com.baidu.fb.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.fb.FbApplication;

public final class FixedWidthTextView extends TextView {
    /**
     * Shared by every instance; -2 means no width has been latched yet.
     */
    private static float fixedWidth = -2;

    /**
     * The first width passed is kept for all instances, and later arguments are ignored. Example:
     * a first width of 720 at density 2 gives (720 - 60) / 2 = 330 px.
     */
    public final void adjustMinWidth(float width) {
        if (fixedWidth == -2) {
            fixedWidth = width;
        }
        this.setMinWidth((int) ((fixedWidth - 30 * FbApplication.getDensity()) / 2));
    }

    protected FixedWidthTextView() {
        super(null);
    }

    public FixedWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
