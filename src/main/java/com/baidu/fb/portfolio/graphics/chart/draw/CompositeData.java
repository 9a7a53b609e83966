/*
 * Immutable holder drawn by ScaleDrawer: a scene plus a caption text mesh and two vertex sets,
 * which ScaleDrawer draws as a line strip and as triangles.
 */
package com.baidu.fb.portfolio.graphics.chart.draw;

import com.baidu.fb.opengl.render.shapes.Scene;
import com.baidu.fb.opengl.shapes.TextMesh;
import com.baidu.fb.opengl.shapes.VertexData;
import com.baidu.fb.portfolio.graphics.chart2.SceneElement;

public final class CompositeData extends SceneElement {
    private final TextMesh frame;

    private final VertexData primary;

    private final VertexData secondary;

    /**
     * Any of the three may be null; ScaleDrawer checks primary and secondary before drawing.
     */
    public CompositeData(Scene scene, TextMesh frame, VertexData primary, VertexData secondary) {
        super(scene);
        this.frame = frame;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final TextMesh getFrame() {
        return frame;
    }

    public final VertexData getPrimary() {
        return primary;
    }

    public final VertexData getSecondary() {
        return secondary;
    }
}
