/*
 * Draws a HeaderData: its scene labels, then either its own text mesh on cache slot 20 in the
 * title color or, when the config has a source batch, that batch.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.chart.base.BaseChartDrawer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartConfig;

public final class RsiDrawer extends BaseChartDrawer<HeaderData> {
    public final void draw(HeaderData element, ChartConfig config) {
        int dp = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);
        if (element.getScene() != null) {
            drawLabelPoints(element.getScene());
        }

        // A null config is allowed and takes the same path as a config without a source.
        if (config == null || config.getSource() == null) {
            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(20);
            drawTextMeshBackground(element.getImage(), bitmap, ChartColors.TITLE_TEXT_COLOR);
        } else {
            drawWithDefaultBitmap(config.getSource());
        }
    }
}
