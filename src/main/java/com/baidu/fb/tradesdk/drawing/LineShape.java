/*
 * Draws stored point arrays as line segments with one paint, mapping each through the shape's
 * matrix into a reused scratch buffer before Canvas.drawLines; addLine appends arrays by
 * reference.
 */
package com.baidu.fb.tradesdk.drawing;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 直线图形
 */
public final class LineShape extends Shape {

    private ArrayList<float[]> lines = new ArrayList<float[]>();

    private float[] mappedPoints;

    public LineShape(Paint paint) {
        super(paint);
        matrix = new Matrix();
    }

    @Override
    public void draw(Canvas canvas) {
        if (lines != null && lines.size() > 0) {
            for (final float[] item : lines) {
                if (item == null)
                    continue;
                if (matrix != null) {
                    // Reallocates only when lengths differ: arrays of 8 then 8 floats share one
                    // buffer, while a following 12-float array forces a new one.
                    if (mappedPoints == null || mappedPoints.length != item.length) {
                        mappedPoints = null;
                        mappedPoints = new float[item.length];
                    }
                    matrix.mapPoints(mappedPoints, item);
                    canvas.drawLines(mappedPoints, getPaint());
                } else
                    canvas.drawLines(item, getPaint());
            }
        }
    }

    public void addLine(float[] points) {
        lines.add(points);
    }
}
