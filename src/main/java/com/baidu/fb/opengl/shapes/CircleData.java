/*
 * Holds the data for one circle drawn by GlRenderer.drawCircle: a center whose first three floats
 * are x, y, z, and a color whose first four floats are RGBA. It also holds the segment count and
 * the radius. Arrays are stored as given, without copying.
 */
package com.baidu.fb.opengl.shapes;

/**
 * 圆的数据
 */
public final class CircleData {
    private final float[] center;
    private final float[] colors;
    private final int segments;
    private final float radius;

    public CircleData(float[] center, float[] colors, int segments, float radius) {
        this.center = center;
        this.colors = colors;
        this.segments = segments;
        this.radius = radius;
    }

    public final float[] getCenter() {
        return center;
    }

    public final float[] getColors() {
        return colors;
    }

    public final int getSegments() {

        return segments;
    }

    public final float getRadius() {
        return radius;
    }
}
