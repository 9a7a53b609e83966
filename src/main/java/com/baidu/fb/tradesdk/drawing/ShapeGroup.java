/*
 * Composite shape with no paint of its own that draws its children in insertion order, so later
 * ones paint over earlier ones, skipping null entries.
 */
package com.baidu.fb.tradesdk.drawing;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合图形
 */
public final class ShapeGroup extends Shape {

    private List<Shape> shapes = new ArrayList<Shape>();

    public ShapeGroup() {
        super(null);
    }

    @Override
    public void draw(Canvas canvas) {
        for (Shape item : shapes) {
            if (item == null)
                continue;
            item.draw(canvas);
        }
    }

    public void addShape(Shape shape) {
        shapes.add(shape);
    }
    
    /**
     * 清除所有图形
     */
    public void clear()
    {
        // After this, draw paints nothing until shapes are added again.
        shapes.clear();
    }
}
