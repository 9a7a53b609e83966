/*
 * A TextView subclass adding no behavior; only the code and XML-inflation constructors are
 * provided.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 以背景显示图标、也可显示文字的按钮
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
