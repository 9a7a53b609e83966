/*
 * A SceneElement with two VertexData values, open and close, and a TextMesh marker, all final and
 * set by the constructor. The Scene is kept by SceneElement and is read through getScene.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.VertexData;

public final class LineElement extends SceneElement {

    private final VertexData open;
    private final VertexData close;
    private final TextMesh marker;

    public LineElement(Scene scene, final VertexData open, final VertexData close, final TextMesh marker) {
        super(scene);
        this.open = open;
        this.close = close;
        this.marker = marker;
    }

    public final VertexData getOpen() {
        return open;
    }

    public final VertexData getClose() {
        return close;
    }

    public final TextMesh getMarker() {
        return marker;
    }
}
