/*
 * Shape group that draws its own children and then one of two optional groups: trueLayer while
 * KlineLayer's global hollow mode is on, falseLayer otherwise. When the chosen group is null, only
 * the children are drawn.
 */
package com.baidu.fb.portfolio.graphics.staticchart.layer;

import android.graphics.Canvas;

import com.baidu.fb.chart.shape.ShapeGroup;

public final class SwitchLayer extends ShapeGroup {

    private ShapeGroup trueLayer;
    private ShapeGroup falseLayer;

    public SwitchLayer() {
        super((byte) 0);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // The flag is read on every draw, so a change to hollow mode shows on the next frame
        // without rebuilding this layer.
        if (KlineLayer.isHollowMode()) {
            if (this.trueLayer != null) {
                this.trueLayer.draw(canvas);
            }
        } else {
            if (this.falseLayer != null) {
                this.falseLayer.draw(canvas);
            }
        }

    }

    public final void setTrueLayer(ShapeGroup trueLayer) {
        this.trueLayer = trueLayer;
    }

    public final void setFalseLayer(ShapeGroup falseLayer) {
        this.falseLayer = falseLayer;
    }

}
