/*
 * Adds a pixel line width to VertexData's endpoint coordinate and colour arrays.
 */
package com.baidu.fb.opengl.model.shapes;

import com.baidu.fb.opengl.shapes.VertexData;

/**
 * 一条线段：两个端点的坐标与颜色，及其线宽（像素）
 */
public class LineSegment extends VertexData {
    public final int width;

    public LineSegment(float[] vertices, float[] colors, int width) {
        super(vertices, colors);
        this.width = width;
    }
}
