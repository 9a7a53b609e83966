/*
 * A SceneElement holding three VertexData values named upper, middle and lower, plus a TextMesh
 * signal, each assigned once in the constructor. The Scene is passed to SceneElement, so getScene
 * on this object returns the one given here.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.VertexData;

public final class MaLineElement extends SceneElement {

    private final VertexData upper;
    private final VertexData middle;
    private final VertexData lower;
    private final TextMesh signal;

    public MaLineElement(Scene scene, final VertexData upper, final VertexData middle, final VertexData lower,
                         final TextMesh signal) {
        super(scene);
        this.upper = upper;
        this.middle = middle;
        this.lower = lower;
        this.signal = signal;
    }

    public final VertexData getUpper() {
        return upper;
    }

    public final VertexData getMiddle() {
        return middle;
    }

    public final VertexData getLower() {
        return lower;
    }

    public final TextMesh getSignal() {
        return signal;
    }
}
