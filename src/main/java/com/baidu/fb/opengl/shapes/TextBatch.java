/*
 * Holds what GlRenderer.drawTextBatch and drawTextBatchPlain need: the styles painted into one
 * bitmap, plus xyz positions and uv texture coordinates. These are drawn together as one textured
 * call.
 */
package com.baidu.fb.opengl.shapes;

import java.util.List;

/**
 * 文字数组
 */
public final class TextBatch {
    private final List<TextStyle> styles;
    private final float[] positions;
    private final float[] texCoords;

    public TextBatch(List<TextStyle> textMeshes, float[] positions, float[] texCoords) {
        this.styles = textMeshes;
        this.positions = positions;
        this.texCoords = texCoords;
    }

    public final List<TextStyle> getStyles() {
        return styles;
    }

    public final float[] getPositions() {
        return positions;
    }

    public final float[] getTexCoords() {
        return texCoords;
    }
}
