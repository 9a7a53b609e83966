/*
 * A SceneElement that adds three VertexData values, named top, middle and bottom, plus a TextMesh
 * marker, all set once in the constructor and exposed only through getters.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.VertexData;

public final class CandleElement extends SceneElement {

    private final VertexData top;
    private final VertexData middle;
    private final VertexData bottom;
    private final TextMesh marker;

    public CandleElement(Scene scene, final VertexData top, final VertexData middle, final VertexData bottom,
                         final TextMesh marker) {
        // Passes the Scene up to SceneElement, so getScene on this object returns the one given
        // here.
        super(scene);
        this.top = top;
        this.middle = middle;
        this.bottom = bottom;
        this.marker = marker;
    }

    public final VertexData getTop() {
        return top;
    }

    public final VertexData getMiddle() {
        return middle;
    }

    public final VertexData getBottom() {
        return bottom;
    }

    public final TextMesh getMarker() {
        return marker;
    }
}
