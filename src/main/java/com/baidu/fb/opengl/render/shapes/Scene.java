package com.baidu.fb.opengl.render.shapes;

import java.util.List;

/**
 * 线段集合: vertex arrays (xyz per point) with their colour arrays (RGBA per point), kept by
 * reference and drawn together by GlRenderer.
 */
public class Scene {
    private final List<float[]> vertices;
    private final List<float[]> colors;

    public Scene(List<float[]> vertices, List<float[]> colors) {
        this.vertices = vertices;
        this.colors = colors;
    }

    public final List<float[]> getLabels() {
        return vertices;
    }

    public final List<float[]> getPositions() {
        return colors;
    }
}
