/*
 * Base for drawable shapes, holding the paint and a matrix that subclasses map their coordinates
 * through in draw; the visibility flag starts true.
 */
package com.baidu.fb.tradesdk.drawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 抽象图形
 */
public abstract class Shape {

    /**
     * Null for ShapeGroup, which draws only through its children.
     */
    protected Paint paint;

    private boolean visible = true;

    protected Matrix matrix;

    public Shape(Paint paint) {
        new RectF();
        this.paint = paint;
        matrix = new Matrix();
    }

    public Paint getPaint() {
        return paint;
    }

    /**
     * 绘制图形
     */
    public abstract void draw(Canvas canvas);

    public final boolean isVisible() {
        return visible;
    }
}
