/*
 * Draws one CandleElement: top, middle and bottom geometry as line lists at one-dp width, then its
 * scene labels, then a caption, each skipped when null.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.chart.base.BaseChartDrawer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.CandleElement;
import com.baidu.fb.portfolio.graphics.chart2.ChartConfig;

public final class MacdDrawer extends BaseChartDrawer<CandleElement> {
    public final void draw(CandleElement element, ChartConfig config) {
        // dpToPx converts 1 dp for the current display, so line thickness follows screen density.
        int width = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);

        if (element.getTop() != null) {
            drawLineList(element.getTop(), width);
        }
        if (element.getMiddle() != null) {
            drawLineList(element.getMiddle(), width);
        }
        if (element.getBottom() != null) {
            drawLineList(element.getBottom(), width);
        }
        if (element.getScene() != null) {
            drawLabelPoints(element.getScene());
        }

        // The fallback caption is the element's marker on cache slot 20 in the title color. When
        // the config carries a source batch, that batch is drawn instead.
        if (config == null || config.getSource() == null) {
            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(20);
            drawTextMeshBackground(element.getMarker(), bitmap, ChartColors.TITLE_TEXT_COLOR);
        } else {
            drawWithDefaultBitmap(config.getSource());
        }
    }
}
