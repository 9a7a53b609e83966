/*
 * Holds a chart built from research detail and forwards drawing and clipping to it. A
 * ResearchChartView serves as the builder: bindDetail asks it for a FramedClipLayer, and draw and
 * setBounds do nothing until that succeeds. The static size, inset, gap and offset fields are
 * shared by every instance, and setSize stores the size before having VolumeRegions recompute its
 * rectangles.
 */
package com.baidu.fb.hot.graphics2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.hot.graphics2.builder.ResearchChartView;
import com.baidu.fb.hot.graphics2.layer.FramedClipLayer;
import com.baidu.fb.hot.graphics2.layout.VolumeRegions;

import dalberen.pb.ResearchDetailInterface;

public final class ChartManager {

    public static int width;
    public static int height;
    public static float scale;
    /**
     * Converted from dp through the application instance when the class loads.
     */
    public static int inset = DisplayUtils.dpToPx(FbApplication.getInstance(), 20);
    public static float offset = 0.0F;
    public static float gap = DisplayUtils.dpToPx(FbApplication.getInstance(), 4f);

    private FramedClipLayer drawer;

    private ResearchChartView dataManager;

    public ChartManager(Context context, AttributeSet attrs, int defStyle) {
        dataManager = new ResearchChartView(context, attrs, defStyle);
    }

    /**
     * Static, so the new size applies to every ChartManager at once.
     */
    public static void setSize(int w, int h) {
        width = w;
        height = h;
        VolumeRegions.computeRects();
    }

    public final FramedClipLayer getDrawer() {
        return drawer;
    }

    public final void draw(Canvas canvas) {
        if (drawer != null) {
            drawer.draw(canvas);
        }
    }

    public final void setBounds(Rect bounds) {
        if (drawer != null) {
            drawer.setClipRect(bounds);
        }
    }

    /**
     * A null detail returns false and keeps any earlier drawer.
     */
    public final boolean bindDetail(ResearchDetailInterface detail) {
        boolean isValid = false;
        if (detail != null) {
            drawer = dataManager.buildChart(detail);
            isValid = true;
        }
        return isValid;
    }

    /**
     * Returns the highlight index reported by the builder.
     */
    public final int getDataSize() {
        return dataManager.getHighlightIndex();
    }
}
