/*
 * Bundles a Bitmap with vertex and coordinate float arrays that are fixed when constructed, and
 * lets a TextStyle be attached afterwards.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import android.graphics.Bitmap;

import com.baidu.fb.opengl.shapes.TextStyle;

/**
 *
 * <pre>
 * Holds a bitmap together with its texture and two float arrays.
 *
 * </pre>
 *
 */
public final class BitmapHolder {

    private final Bitmap bitmap;
    /**
     * Null until setTexture is called; the only field here that can change after construction, and
     * a later call replaces the earlier value.
     */
    private TextStyle texture;
    private final float[] vertices;
    private final float[] coordinates;

    public BitmapHolder(final Bitmap bitmap, final float[] vertices, final float[] coordinates) {
        this.bitmap = bitmap;
        this.vertices = vertices;
        this.coordinates = coordinates;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final void setTexture(final TextStyle texture) {
        this.texture = texture;
    }

    public final TextStyle getTexture() {
        return texture;
    }

    /**
     * Returns the array passed to the constructor itself, not a copy, so writes to its entries
     * change what this holder returns later.
     */
    public final float[] getVertices() {
        return vertices;
    }

    public final float[] getCoordinates() {
        return coordinates;
    }
}
