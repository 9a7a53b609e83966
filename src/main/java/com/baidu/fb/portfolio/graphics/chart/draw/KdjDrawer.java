/*
 * Draws one VolumeElement: high, low and close geometry, then scene labels and a caption, skipping
 * any null part.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.chart.base.BaseChartDrawer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartConfig;
import com.baidu.fb.portfolio.graphics.chart2.VolumeElement;

public final class KdjDrawer extends BaseChartDrawer<VolumeElement> {
    public final void draw(VolumeElement element, ChartConfig config) {
        int mWidth = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);

        if (element.getHigh() != null) {
            // High goes through drawLineStrip, while low and close go through drawLineList, all at
            // the same one-dp width.
            drawLineStrip(element.getHigh(), mWidth);
        }
        if (element.getLow() != null) {
            drawLineList(element.getLow(), mWidth);
        }
        if (element.getClose() != null) {
            drawLineList(element.getClose(), mWidth);
        }

        if (element.getScene() != null) {
            drawLabelPoints(element.getScene());
        }

        // The marker mesh on cache slot 20 is the fallback. A config with a source batch draws
        // that batch instead, and the marker is skipped.
        if (config == null || config.getSource() == null) {
            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(20);
            drawTextMeshBackground(element.getMarker(), bitmap, ChartColors.TITLE_TEXT_COLOR);
        } else {
            drawWithDefaultBitmap(config.getSource());
        }
    }
}
