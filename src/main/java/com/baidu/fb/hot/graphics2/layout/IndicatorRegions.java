/*
 * Divides a width-by-height area into a fixed 40dp top band, a fixed 20dp bottom band and the
 * middle strip between them; only the middle and bottom rectangles are public.
 */
package com.baidu.fb.hot.graphics2.layout;

import android.content.Context;
import android.graphics.RectF;

public final class IndicatorRegions {

    private static RectF topRect = new RectF();
    public static RectF middleRect = new RectF();
    public static RectF bottomRect = new RectF();

    public static void computeRects(final Context context, final int width, final int height) {
        topRect.top = 0;
        topRect.left = 0;
        topRect.right = width;
        topRect.bottom = 40 * context.getResources().getDisplayMetrics().density;

        bottomRect.left = 0;
        bottomRect.top = height - 20 * context.getResources().getDisplayMetrics().density;
        bottomRect.bottom = height;
        bottomRect.right = width;

        // For height 300 at density 2, the middle spans y 80 to 260; a height under 60dp makes its
        // top lie below its bottom.
        middleRect.left = 0;
        middleRect.right = width;
        middleRect.top = topRect.bottom;
        middleRect.bottom = bottomRect.top;
    }

}
