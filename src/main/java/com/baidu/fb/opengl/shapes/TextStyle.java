/*
 * Holds one text with its position, size and colour int as immutable values read through final
 * getters. TextLabel extends it, fixing the text colour to Color.WHITE and adding a background
 * colour, so subclasses can add state but cannot override these getters.
 */
package com.baidu.fb.opengl.shapes;

/**
 * 文字样式: one text with its position, size and colour, drawn onto a chart bitmap.
 */
public class TextStyle {
    private final String text;
    private final float x;
    private final float y;
    private final float textSize;
    private final int color;

    public TextStyle(String text, float x, float y, float textSize, int color) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.textSize = textSize;
        this.color = color;
    }

    public final String getText() {
        return text;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final float getTextSize() {
        return textSize;
    }

    public final int getColor() {
        return color;
    }
}
