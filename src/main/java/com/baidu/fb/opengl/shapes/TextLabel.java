package com.baidu.fb.opengl.shapes;

import android.graphics.Color;

/**
 * 短文字: white text on a coloured background, as the K-line event markers use.
 */
public class TextLabel extends TextStyle {
    private final int backgroundColor;

    public TextLabel(String text, float x, float y, float textSize, int backgroundColor) {
        super(text, x, y, textSize, Color.WHITE);
        this.backgroundColor = backgroundColor;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }
}
