/*
 * Draws one MaLineElement: up to three line lists, then its scene labels, then one caption, with
 * each part skipped when it is null.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.chart.base.BaseChartDrawer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartConfig;
import com.baidu.fb.portfolio.graphics.chart2.MaLineElement;

public final class BandDrawer extends BaseChartDrawer<MaLineElement> {
    public final void draw(MaLineElement element, ChartConfig config) {
        // This is one dp converted to device pixels, and all three line lists share this width.
        int width = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);

        if (element.getUpper() != null) {
            drawLineList(element.getUpper(), width);
        }
        if (element.getMiddle() != null) {
            drawLineList(element.getMiddle(), width);
        }
        if (element.getLower() != null) {
            drawLineList(element.getLower(), width);
        }
        if (element.getScene() != null) {
            drawLabelPoints(element.getScene());
        }

        // With no config or no source batch, the element's signal mesh is drawn on cache bitmap 20
        // in the title color. Otherwise the config's source batch replaces it, so the signal is
        // not drawn.
        if (config == null || config.getSource() == null) {
            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(20);
            drawTextMeshBackground(element.getSignal(), bitmap, ChartColors.TITLE_TEXT_COLOR);
        } else {
            drawWithDefaultBitmap(config.getSource());
        }
    }
}
