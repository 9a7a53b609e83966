/*
 * Draws a PaletteElement's scene labels and then one caption: the palette text mesh on cache slot
 * 20 in the title color, or the config's source batch when present.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.chart.base.BaseChartDrawer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartConfig;
import com.baidu.fb.portfolio.graphics.chart2.PaletteElement;

public final class VolumeDrawer extends BaseChartDrawer<PaletteElement> {
    public final void draw(PaletteElement element, ChartConfig config) {
        int mWidth = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);

        if (element.getScene() != null) {
            drawLabelPoints(element.getScene());
        }

        // A source batch in the config takes over the caption, so the palette mesh is not drawn in
        // that case.
        if (config == null || config.getSource() == null) {
            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(20);
            drawTextMeshBackground(element.getPalette(), bitmap, ChartColors.TITLE_TEXT_COLOR);
        } else {
            drawWithDefaultBitmap(config.getSource());
        }
    }
}
