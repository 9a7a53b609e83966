/*
 * Draws a CompositeData: scene labels first, then the primary vertices as a line strip and the
 * secondary as triangles, then a caption.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.chart.base.BaseChartDrawer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartConfig;

public final class ScaleDrawer extends BaseChartDrawer<CompositeData> {
    public final void draw(CompositeData element, ChartConfig config) {
        Bitmap bitmap;
        int width = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);

        if (element.getScene() != null) {
            drawLabelPoints(element.getScene());
        }

        // Unlike most indicator drawers in this package, this one issues the labels before the
        // geometry.
        if (element.getPrimary() != null) {
            drawLineStrip(element.getPrimary(), width);
        }

        if (element.getSecondary() != null) {
            drawTriangles(element.getSecondary());
        }

        // The frame mesh on cache slot 20 serves as the caption only when the config or its source
        // is null. Otherwise the source batch is drawn.
        if (config == null || config.getSource() == null) {
            bitmap = ChartBitmapCache.getInstance().getBitmap(20);
            drawTextMeshBackground(element.getFrame(), bitmap, ChartColors.TITLE_TEXT_COLOR);
        } else {
            drawWithDefaultBitmap(config.getSource());
        }
    }

}
