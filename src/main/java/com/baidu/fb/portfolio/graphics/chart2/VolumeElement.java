/*
 * A SceneElement holding three VertexData values named high, low and close, plus a TextMesh
 * marker, each set once by the constructor. The Scene is passed to SceneElement. No argument is
 * checked, so a null argument comes back as null from its getter.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.VertexData;

public final class VolumeElement extends SceneElement {

    private final VertexData high;
    private final VertexData low;
    private final VertexData close;
    private final TextMesh marker;

    public VolumeElement(Scene scene, final VertexData high, final VertexData low, final VertexData close,
                         final TextMesh marker) {
        super(scene);
        this.high = high;
        this.low = low;
        this.close = close;
        this.marker = marker;
    }

    public final VertexData getHigh() {
        return high;
    }

    public final VertexData getLow() {
        return low;
    }

    public final VertexData getClose() {
        return close;
    }

    public final TextMesh getMarker() {
        return marker;
    }
}
