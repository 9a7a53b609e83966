package com.baidu.fb.area;

import android.graphics.RectF;

/**
 * The three bands of the hot search trend chart, laid out by the chart view from its size: the
 * label band on top, the plot, and the date band below it.
 */
public final class ChartAreas {

    public static RectF textRect = new RectF();

    public static RectF startRect = new RectF();

    public static RectF bannerRect = new RectF();

    private ChartAreas() {
    }
}
