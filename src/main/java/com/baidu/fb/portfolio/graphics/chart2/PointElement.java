/*
 * A SceneElement that adds a single TextMesh label, fixed at construction; the Scene goes to
 * SceneElement and is read through getScene.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextMesh;

public final class PointElement extends SceneElement {

    private final TextMesh label;

    public PointElement(final Scene scene, final TextMesh label) {
        super(scene);
        this.label = label;
    }

    public final TextMesh getLabel() {
        return label;
    }
}
