/*
 * Holds one TextStyle with the xyz positions and uv texture coordinates of its quads, as read by
 * GlRenderer's drawTextMesh, drawTextMeshOffset and drawTextMeshBackground.
 */
package com.baidu.fb.opengl.shapes;

/**
 * 文字块
 */
public final class TextMesh {
    private TextStyle style;
    private float[] positions;
    private float[] texCoords;

    public TextMesh(TextStyle style, float[] positions, float[] texCoords) {
        this.style = style;
        this.positions = positions;
        this.texCoords = texCoords;
    }

    public final TextStyle getStyle() {
        return style;
    }

    public final float[] getPositions() {
        return positions;
    }

    public final float[] getTexCoords() {
        return texCoords;
    }
}
