/*
 * Shape group that draws its own shapes, then a group limited to a clip rectangle, then an
 * unclipped overlay on top.
 */
package com.baidu.fb.hot.graphics2.layer;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.baidu.fb.chart.shape.ShapeGroup;

public final class ClipLayer extends ShapeGroup {
    private Rect clipRect;
    private ShapeGroup clipped;
    private ShapeGroup overlay;

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // Without a clip rect, the clipped group is not drawn at all. The save and restore pair
        // keeps the clip from reaching the overlay.
        if (this.clipRect != null) {
            canvas.save();
            canvas.clipRect(this.clipRect);
            if (this.clipped != null) {
                this.clipped.draw(canvas);
            }
            canvas.restore();
        }
        if (this.overlay != null) {
            this.overlay.draw(canvas);
        }
    }

    public final void setClipRect(Rect rect) {
        this.clipRect = rect;
    }

    public final void setClipped(ShapeGroup group) {
        this.clipped = group;
    }

    public final void setOverlay(ShapeGroup group) {
        this.overlay = group;
    }
}
