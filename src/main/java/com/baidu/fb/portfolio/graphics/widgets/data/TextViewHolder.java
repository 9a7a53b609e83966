/*
 * Wraps a single ResizeTextView in a final field set once at construction and returned unchanged
 * by its only getter.
 */
package com.baidu.fb.portfolio.graphics.widgets.data;

import com.baidu.fb.portfolio.graphics.widgets.ResizeTextView;

/**
 * 封装单个TextView的数据架
 */
public final class TextViewHolder {

    private final ResizeTextView textView;

    /**
     * 构造
     * @param textView TextView
     */
    public TextViewHolder(ResizeTextView textView) {
        this.textView = textView;
    }

    public final ResizeTextView getTextView() {
        return textView;
    }
}
