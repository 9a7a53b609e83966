/*
 * Pairs an xyz vertex array with an RGBA color array, 3 and 4 floats per vertex, for GlRenderer's
 * triangle and line draws.
 */
package com.baidu.fb.opengl.shapes;

/**
 * 顶点及颜色数据
 */
public class VertexData {
    private final float[] vertices;
    private final float[] colors;

    public VertexData(float[] vertices, float[] colors) {
        this.vertices = vertices;
        this.colors = colors;
    }

    public final float[] getVertices() {
        return vertices;
    }

    public final float[] getColors() {
        return colors;
    }
}
