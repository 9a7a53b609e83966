package com.baidu.fb.opengl.helper;

import android.opengl.Matrix;

/**
 * The projection, view and combined matrices that every chart shape is drawn with. The charts
 * are flat, so the projection is orthographic: x spans left..right, y spans -1..1, and z only
 * orders the layers.
 */
public final class MatrixHelper {
    private static final float[] projection = new float[16];
    private static final float[] view = new float[16];
    private static final float[] mvp = new float[16];

    private MatrixHelper() {
    }

    public static void setProjection(float left, float right) {
        Matrix.orthoM(projection, 0, left, right, -1f, 1f, 1f, 10f);
    }

    public static void setViewMatrix() {
        Matrix.setLookAtM(view, 0, 0f, 0f, 5f, 0f, 0f, 0f, 0f, 1f, 0f);
    }

    public static void updateMvpMatrix() {
        Matrix.multiplyMM(mvp, 0, projection, 0, view, 0);
    }

    public static float[] getMvpMatrix() {
        return mvp;
    }
}
