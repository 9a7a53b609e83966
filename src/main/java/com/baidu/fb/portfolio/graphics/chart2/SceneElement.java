/*
 * Abstract base that stores one Scene for each element subclass and exposes it through the final
 * method getScene.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.render.shapes.Scene;

public abstract class SceneElement {

    private final Scene scene;

    public SceneElement(Scene scene) {
        this.scene = scene;
    }

    public final Scene getScene() {
        return scene;
    }
}
