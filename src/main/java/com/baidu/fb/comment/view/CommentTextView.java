/*
 * TextView that does its own ellipsizing of comment text. onTextChanged keeps each text set from
 * outside as originalText and sets needsEllipsis. The next onDraw lays originalText out with a
 * StaticLayout at the content width and, if the text runs past getMaxLines, replaces the shown
 * text with a truncated copy built by LoginHelper. settingText marks that internal setText, so it
 * is not recorded as new original text.
 */
package com.baidu.fb.comment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;

/**
 * 评论里的TextView会有CustomText 需要自定义文本省略，重写部分TextView的方法.
 */
public class CommentTextView extends TextView {

    private int maxLines;
    private boolean maxLinesSet;

    /**
     * These mirror the values given to setLineSpacing, so the StaticLayout in onDraw breaks lines
     * the same way as the text actually drawn.
     */
    private float spacingMultiplier = 1;
    private float spacingAdd = 0;

    private boolean needsEllipsis;
    private boolean settingText;
    private CharSequence originalText;

    /**
     * 构造函数.
     * 
     * @param context
     *            Context
     */
    public CommentTextView(Context context) {
        super(context);
    }

    /**
     * 构造函数.
     * 
     * @param context
     *            Context
     * @param attrs
     *            属性集
     */
    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数.
     * 
     * @param context
     *            Context
     * @param attrs
     *            属性集
     * @param style
     *            style
     */
    public CommentTextView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    public int getMaxLines() {
        // Reports 5 lines until setMaxLines is called.
        return maxLinesSet ? maxLines : 5;
    }

    /**
     * Always reporting no focusable content means this view never claims focus from its parent.
     */
    @Override
    public boolean hasFocusable() {
        // 不让焦点到TextView上
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsEllipsis) {
            // 设置TextView的原始状态，自动换行
            super.setEllipsize(null);
            // 获得TextView的最大行数
            final int maxLines = getMaxLines();
            CharSequence text = originalText;
            // A value of -1 skips truncation and shows the full text.
            if (maxLines != -1) {
                Layout layout = new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft()
                        - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, spacingMultiplier, spacingAdd, false);
                // 如果已实际行数大于最大行数，设置省略号展示
                if (layout.getLineCount() > maxLines) {
                    // For example, with maxLines 5 and the fifth line ending at index 120, the cut
                    // is made at 118.
                    final int lineEndIndex = layout.getLineEnd(maxLines - 1);
                    // 以第maxLines的TextView最后一个字符来算起，减去两个字符给省略号
                    text = LoginHelper.toTruncatedSpannableText(getContext(), originalText, lineEndIndex - 2);
                }
            }
            // 如果截断后的text和当前不同，触发更新，此时标记为自己在写值
            if (!text.equals(getText())) {
                settingText = true;
                try {
                    // setText re-enters onTextChanged. The finally block clears the flag even if
                    // setText throws, so text set later from outside is still recorded.
                    setText(text);
                } finally {
                    settingText = false;
                }
            }
            // 需要的文字省略展示设置完毕，更新状态
            needsEllipsis = false;
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // 接受到自定义文本设置，开始进行自定义文本截断设置
        if (!settingText) {
            originalText = text;
            needsEllipsis = true;
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // return false, 那么该事件并没有被处理就会继续传递到TextView的上层
        boolean result = true;
        // 没有设置文本移动方法说明没有响应点击事件的链接，这时可以让TextView继续消耗事件
        if (getMovementMethod() == null) {
            result = super.onTouchEvent(event);
        } else {
            // 指定文本移动方法不为空，让移动方法初试化
            final MovementMethod method = getMovementMethod();
            // 不为空继续处理
            if (method != null) {
                // 处理TextView的onTouchEvent
                result = method.onTouchEvent(this, (Spannable) getText(), event);
                // ACTION_DOWN被处理时再交给移动方法处理一次
                if (result && (event.getAction() == MotionEvent.ACTION_DOWN)) {
                    result = method.onTouchEvent(this, (Spannable) getText(), event);
                }
            } else {
                result = super.onTouchEvent(event);
            }
        }
        return result;
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        spacingAdd = add;
        spacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int lines) {
        super.setMaxLines(lines);
        maxLines = lines;
        maxLinesSet = true;
        // Forces a new truncation on the next draw. A width change alone does not, because
        // needsEllipsis is set only here and in onTextChanged.
        needsEllipsis = true;
    }
}
