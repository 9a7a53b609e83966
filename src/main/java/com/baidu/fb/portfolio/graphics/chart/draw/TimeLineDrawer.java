/*
 * Draws one MultiLayerElement: its first, second and third layers as line lists, the fourth as a
 * line strip, then scene labels and a caption, each skipped when null.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.opengl.helper.ChartColors;
import com.baidu.fb.portfolio.graphics.chart.base.BaseChartDrawer;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.ChartConfig;
import com.baidu.fb.portfolio.graphics.chart2.MultiLayerElement;

public final class TimeLineDrawer extends BaseChartDrawer<MultiLayerElement> {
    public final void draw(MultiLayerElement element, ChartConfig config) {
        // One dp in pixels, shared by all four layers.
        int mWidth = DisplayUtils.dpToPx(FbApplication.getInstance(), 1f);

        if (element.getFirst() != null) {
            drawLineList(element.getFirst(), mWidth);
        }
        if (element.getSecond() != null) {
            drawLineList(element.getSecond(), mWidth);
        }
        if (element.getThird() != null) {
            drawLineList(element.getThird(), mWidth);
        }
        if (element.getFourth() != null) {
            // The fourth layer is the only one that goes through drawLineStrip.
            drawLineStrip(element.getFourth(), mWidth);
        }
        if (element.getScene() != null) {
            drawLabelPoints(element.getScene());
        }

        // The caption is the element's extra mesh on cache slot 20 in the title color when the
        // config or its source is null. Otherwise it is the config's source batch via
        // drawWithDefaultBitmap.
        if (config == null || config.getSource() == null) {
            Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(20);
            drawTextMeshBackground(element.getExtra(), bitmap, ChartColors.TITLE_TEXT_COLOR);
        } else {
            drawWithDefaultBitmap(config.getSource());
        }
    }
}
