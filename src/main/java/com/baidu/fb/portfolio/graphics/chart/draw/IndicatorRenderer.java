/*
 * Draws one indicator slot with the GL helpers inherited from GlRenderer. The slot's source is
 * drawn as a 1.5 dp line strip and its program as 0.5 dp label points, each only when non-null.
 * When the nested texture slot exists, its 1 dp line strip, its circle and its label background
 * are drawn in that order. The label uses cached bitmap 309 when the ChartParams index is 5, and
 * bitmap 304 otherwise.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.opengl.shapes.GlRenderer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartParams;
import com.baidu.fb.portfolio.graphics.chartslot.ChartSlot;
import com.baidu.fb.portfolio.graphics.chartslot.ChartTextureSlot;

public final class IndicatorRenderer extends GlRenderer {
    public final void render(ChartSlot chartSlot, ChartParams trans) {
        if (chartSlot.getSource() != null) {
            drawLineStrip(chartSlot.getSource(), DisplayUtils.dpToPx(FbApplication.getInstance(), 1.5f));
        }
        if (chartSlot.getProgram() != null) {
            drawLabelPointsWidth(chartSlot.getProgram(), DisplayUtils.dpToPx(FbApplication.getInstance(), 0.5f));
        }
        ChartTextureSlot slot = chartSlot.getSlot();
        if (slot != null) {
            drawLineStrip(slot.getSource(), DisplayUtils.dpToPx(FbApplication.getInstance(), 1f));
            drawCircle(slot.getBuffer());
            Bitmap bitmap =
                    trans.getIndex() == 5 ? ChartBitmapCache.getInstance()
                            .getBitmap(309) : ChartBitmapCache.getInstance()
                            .getBitmap(304);
            drawTextMeshBackground(slot.getExtra(), bitmap, ChartColors.labelColor);
        }

    }
}
