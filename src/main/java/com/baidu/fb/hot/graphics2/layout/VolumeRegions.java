/*
 * Splits the area given by ChartManager's static width, height and offset into a bottom strip of
 * height inset and a top rectangle filling the rest, both narrowed by offset on each side;
 * computeRects must be called again after those statics change.
 */
package com.baidu.fb.hot.graphics2.layout;

import android.graphics.RectF;

import com.baidu.fb.hot.graphics2.view.ChartManager;

public final class VolumeRegions {

    public static RectF topRect = new RectF();
    public static RectF bottomRect = new RectF();

    private static int viewWidth;
    private static int viewHeight;

    public static void computeRects() {
        viewWidth = ChartManager.width;
        viewHeight = ChartManager.height;

        bottomRect.left = ChartManager.offset;
        bottomRect.right = viewWidth - ChartManager.offset;
        bottomRect.top = viewHeight - ChartManager.inset;
        bottomRect.bottom = viewHeight;

        topRect.left = ChartManager.offset;
        topRect.right = viewWidth - ChartManager.offset;
        topRect.top = 0f;
        topRect.bottom = bottomRect.top;
    }
}
