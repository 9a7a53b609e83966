/*
 * A SceneElement holding four VertexData values, first through fourth, and one TextMesh called
 * extra, all assigned once in the constructor and read back through getters. The Scene argument is
 * passed to SceneElement. Nothing here checks for null, so any argument may be null and the
 * matching getter then returns null.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.VertexData;

public final class MultiLayerElement extends SceneElement {

    private final VertexData first;
    private final VertexData second;
    private final VertexData third;
    private final VertexData fourth;
    private final TextMesh extra;

    public MultiLayerElement(Scene scene, final VertexData first, final VertexData second, final VertexData third,
                             final VertexData fourth, final TextMesh extra) {
        super(scene);
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.extra = extra;
    }

    public final VertexData getFirst() {
        return first;
    }

    public final VertexData getSecond() {
        return second;
    }

    public final VertexData getThird() {
        return third;
    }

    public final VertexData getFourth() {
        return fourth;
    }

    public final TextMesh getExtra() {
        return extra;
    }
}
