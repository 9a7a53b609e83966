/*
 * A SceneElement that adds one TextMesh, palette, set in the constructor alongside the Scene,
 * which is passed up to SceneElement.
 */
package com.baidu.fb.portfolio.graphics.chart2;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextMesh;

public final class PaletteElement extends SceneElement {

    private final TextMesh palette;

    public PaletteElement(Scene scene, TextMesh palette) {
        super(scene);
        this.palette = palette;
    }

    public final TextMesh getPalette() {
        return palette;
    }
}
