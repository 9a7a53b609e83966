/*
 * Draws one LineElement: its open geometry as filled triangles, its close geometry as a line list,
 * its scene labels, then a caption.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.chart.base.BaseChartDrawer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartConfig;
import com.baidu.fb.portfolio.graphics.chart2.LineElement;

public final class BollDrawer extends BaseChartDrawer<LineElement> {
    public final void draw(LineElement element, ChartConfig config) {
        Bitmap bitmap;
        // This is the width of one dp in pixels, used only for the close line list.
        int mWidth = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);

        if (element.getOpen() != null) {
            drawTriangles(element.getOpen());
        }

        if (element.getClose() != null) {
            drawLineList(element.getClose(), mWidth);
        }

        if (element.getScene() != null) {
            drawLabelPoints(element.getScene());
        }

        // The marker mesh is drawn only when the config or its source batch is missing. A present
        // source is drawn through the shared helper instead.
        if (config == null || config.getSource() == null) {
            bitmap = ChartBitmapCache.getInstance().getBitmap(20);
            drawTextMeshBackground(element.getMarker(), bitmap, ChartColors.TITLE_TEXT_COLOR);
        } else {
            drawWithDefaultBitmap(config.getSource());
        }
    }
}
