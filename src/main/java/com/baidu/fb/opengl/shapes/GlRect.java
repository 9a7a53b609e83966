package com.baidu.fb.opengl.shapes;

/**
 * A rectangle in GL coordinates: y grows upwards, so top is above bottom.
 */
public class GlRect {
    public float left;
    public float right;
    public float top;
    public float bottom;

    public GlRect(float left, float right, float top, float bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public final float width() {
        return right - left;
    }

    public final float height() {
        return top - bottom;
    }
}
