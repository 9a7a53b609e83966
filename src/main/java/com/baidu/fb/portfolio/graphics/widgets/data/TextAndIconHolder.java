/*
 * Holds a ResizeTextView and an ImageView together as one pair of final fields set at construction
 * and exposed through two getters; neither reference can be replaced afterwards, and null is
 * stored as given.
 */
package com.baidu.fb.portfolio.graphics.widgets.data;

import android.widget.ImageView;

import com.baidu.fb.portfolio.graphics.widgets.ResizeTextView;

/**
 * 封装文字和图标控件的数据holder
 */
public final class TextAndIconHolder {

    private final ResizeTextView textView;
    private final ImageView imageView;

    /**
     * 构造
     * @param textView 文字控件
     * @param imageView 图标控件
     */
    public TextAndIconHolder(ResizeTextView textView, ImageView imageView) {
        this.textView = textView;
        this.imageView = imageView;
    }

    public final ResizeTextView getTextView() {
        return textView;
    }

    public final ImageView getImageView() {
        return imageView;
    }
}
