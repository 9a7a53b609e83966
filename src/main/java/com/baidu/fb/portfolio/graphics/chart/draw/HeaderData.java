/*
 * Immutable pairing of a scene with one text mesh. RsiDrawer draws the scene labels and, when no
 * config source exists, this mesh.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;

public final class HeaderData extends SceneElement {
    private final TextMesh image;

    public HeaderData(Scene scene, TextMesh image) {
        super(scene);
        this.image = image;
    }

    public final TextMesh getImage() {
        return image;
    }
}
