/*
 * A text view that fades its text in when the text changes while the view's tag stays the same. It
 * registers an AlphaTextWatcher, which reads and updates the package fields text, tag, animator
 * and duration kept here.
 */
package com.baidu.fb.portfolio.stocklist.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.baidu.fb.R;
import com.baidu.fb.common.widget.AutofitTextView;
import com.nineoldandroids.animation.ValueAnimator;

public class AlphaTextView extends AutofitTextView {
    // 动画
    public ValueAnimator animator;
    // 动画时间
    int duration = 500;
    // 内容对象
    CharSequence text;
    // 内容控件的tag
    Object tag;
    private TextWatcher textWatcher = new AlphaTextWatcher(
            this);

    public AlphaTextView(Context context) {
        this(context, null);
    }

    public AlphaTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The duration, in milliseconds, comes from the first attribute of the AlphaTextView
        // styleable and is 500 if that attribute is unset.
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.AlphaTextView);
        // 第一个属性为动画时间
        duration = arr.getInt(0,
                duration);
        arr.recycle();
        this.addTextChangedListener(textWatcher);
    }
}
