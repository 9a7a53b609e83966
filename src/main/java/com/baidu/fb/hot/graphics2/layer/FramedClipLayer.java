/*
 * Shape group that stacks a back group, a clipped section and a front group. draw paints its own
 * shapes, then the back layer, then the clip content and clip overlay, both limited to the clip
 * rectangle. The front layer is drawn last, unclipped, on top.
 */
package com.baidu.fb.hot.graphics2.layer;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.baidu.fb.chart.shape.SeriesLayer;
import com.baidu.fb.chart.shape.ShapeGroup;

public final class FramedClipLayer extends ShapeGroup {
    private ShapeGroup backLayer;
    private Rect clipRect;
    private SeriesLayer clipContent;
    private ShapeGroup frontLayer;
    private ShapeGroup clipOverlay;

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (this.backLayer != null) {
            this.backLayer.draw(canvas);
        }
        // Both clipped parts are drawn only when a clip rect is set. The save and restore pair
        // undoes the clip, so the front layer is not cut.
        if (this.clipRect != null) {
            canvas.save();
            canvas.clipRect(this.clipRect);
            if (this.clipContent != null) {
                this.clipContent.draw(canvas);
            }
            if (this.clipOverlay != null) {
                this.clipOverlay.draw(canvas);
            }
            canvas.restore();
        }
        if (this.frontLayer != null) {
            this.frontLayer.draw(canvas);
        }
    }

    public final void setClipRect(Rect rect) {
        this.clipRect = rect;
    }

    public final void setClipContent(SeriesLayer serie) {
        this.clipContent = serie;
    }

    public final void setFrontLayer(ShapeGroup group) {
        this.frontLayer = group;
    }

    public final void setBackLayer(ShapeGroup group) {
        this.backLayer = group;
    }

    public final void setClipOverlay(ShapeGroup overlay) {
        this.clipOverlay = overlay;
    }

    public final ShapeGroup getClipOverlay() {
        return this.clipOverlay;
    }
}
