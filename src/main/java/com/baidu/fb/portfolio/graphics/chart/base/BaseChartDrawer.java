/*
 * Base for the typed chart drawers, binding each to one SceneElement subtype and sharing one
 * text-batch helper.
 */
package com.baidu.fb.portfolio.graphics.chart.base;

import android.graphics.Bitmap;

import com.baidu.fb.opengl.shapes.GlRenderer;
import com.baidu.fb.opengl.shapes.TextBatch;
import com.baidu.fb.portfolio.graphics.layout.ChartBitmapCache;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;

public abstract class BaseChartDrawer<Data extends SceneElement> extends GlRenderer {
    protected final void drawWithDefaultBitmap(TextBatch batch) {
        // This is the same cache slot 20 that subclasses use on their fallback caption path.
        Bitmap bitmap = ChartBitmapCache.getInstance().getBitmap(20);
        drawTextBatch(batch, bitmap);
    }
}
