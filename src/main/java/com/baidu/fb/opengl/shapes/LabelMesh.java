/*
 * Holds parallel arrays for short text pieces: texts, positions, colors and font sizes. setTexts
 * can replace the texts alone, leaving the other three arrays as they were, so a caller replacing
 * them must keep the lengths matching.
 */
package com.baidu.fb.opengl.shapes;

/**
 * 短文字块
 */
public final class LabelMesh {
    private String[] texts;
    private float[] positions;
    private float[] colors;
    private int[] fontSizes;

    public LabelMesh(String[] texts, float[] positions, float[] colors, int[] fontSizes) {
        this.texts = texts;
        this.positions = positions;
        this.colors = colors;
        this.fontSizes = fontSizes;
    }

    public final void setTexts(String[] texts) {
        this.texts = texts;
    }

    public final int[] getFontSizes() {
        return fontSizes;
    }

    public final String[] getTexts() {
        return texts;

    }

    public final float[] getPositions() {
        return positions;
    }

    public final float[] getColors() {
        return colors;
    }

}
