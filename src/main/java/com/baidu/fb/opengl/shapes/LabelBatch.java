/*
 * Groups a list of TextLabel objects with the flat position and texture-coordinate arrays that
 * place them. It has the same shape as TextBatch but holds TextLabel instead of TextStyle.
 * References are stored as given.
 */
package com.baidu.fb.opengl.shapes;

import java.util.List;

/**
 * 短文字数组
 */
public final class LabelBatch {
    private final List<TextLabel> labels;
    private final float[] positions;
    private final float[] texCoords;

    public LabelBatch(List<TextLabel> labels, float[] positions, float[] texCoords) {
        this.labels = labels;
        this.positions = positions;
        this.texCoords = texCoords;
    }

    public final List<TextLabel> getLabels() {
        return labels;
    }

    public final float[] getPositions() {
        return positions;
    }

    public final float[] getTexCoords() {
        return texCoords;
    }
}
