/*
 * Draws one layer's handle together with a bitmap as a plain text batch through
 * drawTextBatchPlain.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import android.graphics.Bitmap;

import com.baidu.fb.opengl.shapes.GlRenderer;
import com.baidu.fb.portfolio.graphics.chart2.LayerRef;

public final class ThumbnailRenderer extends GlRenderer {
    public final void render(LayerRef headerTexture, Bitmap headerData) {
        drawTextBatchPlain(headerTexture.getHandle(), headerData);
    }
}
