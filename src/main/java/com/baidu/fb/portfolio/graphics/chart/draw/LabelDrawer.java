/*
 * Forwards a BitmapHolder's texture, coordinates, vertices and bitmap to GlRenderer.drawText in
 * one call, adding no state.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import com.baidu.fb.opengl.shapes.GlRenderer;
import com.baidu.fb.portfolio.graphics.chart2.BitmapHolder;

public final class LabelDrawer extends GlRenderer {

    public final void draw(BitmapHolder data) {
        drawText(data.getTexture(), data.getCoordinates(), data.getVertices(), data.getBitmap());
    }
}
