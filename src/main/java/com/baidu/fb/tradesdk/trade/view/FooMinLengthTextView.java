/*
 * TextView that lowers its own text size until the text measures narrower than the screen width
 * minus 105 density-scaled pixels. The screen width is static, so all instances share it, and the
 * first applyScreenWidth call sets it. Until that call, and until the view has a width, no fitting
 * happens. Fitting runs from setText and from onDraw. Once the text had to shrink, the view's
 * width is pinned, which stops onDraw from fitting again. Sizes are kept in dp, and
 * setTextSize(float) is overridden to apply them in dp.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;

/**
 * 文字超出最大宽度时自动缩小字号的TextView
 */
public class FooMinLengthTextView extends TextView{

    private float textSizeSp;
    private final Context context;
    /**
     * -2 marks a screen width that has not been set yet.
     */
    private static float screenWidth = -2.0f;
    /**
     * Zero until a fit pins the width; after that, getViewWidth returns it instead of the measured
     * width.
     */
    private int fixedWidth = 0;

    public FooMinLengthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The view's pixel text size is converted to dp here and kept in dp from then on.
        textSizeSp = DisplayUtils.pxToDp(context, this.getTextSize());
    }

    private void fitTextToWidth(String originalText) {
        // Before layout, or before the screen width is stored, fitting is skipped until real widths are known.
        if (getViewWidth() <= 0 || screenWidth == -2.0f) {
            return;
        }

        // Measured with a fresh Paint at the current size, not with the view's own paint.
        Paint textPaint = new Paint();
        textPaint.setTextSize(DisplayUtils.dpToPx(getContext(), textSizeSp));
        float textWidth = textPaint.measureText(originalText);

        // 文字允许的最大宽度
        int minLength = (int) (screenWidth - 105 * LoginHelper.getDensity());
        if (textWidth > minLength) {
            this.setWidth(minLength);
            fixedWidth = minLength;
            while (textWidth >= minLength) {
                // 每次字号减1，直到文字宽度小于最大宽度
                textSizeSp -= 1;
                textPaint.setTextSize(DisplayUtils.dpToPx(getContext(), textSizeSp));
                textWidth = textPaint.measureText(originalText);
            }
        }
    }

    private int getViewWidth() {
        if (fixedWidth != 0) {
            return fixedWidth;
        } else {
            return this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        }
    }

    /**
     * 记录屏幕的宽度（只在第一次调用时记录），并据此设置最小和最大宽度
     * 
     * @param width 屏幕宽度
     */
    public final void applyScreenWidth(float width) {
        // Only the first call stores a width; later calls reuse it for every instance.
        if (screenWidth == -2.0f) {
            screenWidth = width;
        }
        // With a 1080 px screen at density 3, the minimum is (1080 - 90) / 2 = 495 and the maximum
        // is 765, the same limit fitTextToWidth uses.
        this.setMinWidth((int) ((screenWidth - 30 * LoginHelper.getDensity()) / 2));
        this.setMaxWidth((int) (screenWidth - 105 * LoginHelper.getDensity()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Refits only while no width is pinned and the measured width differs from zero.
        if (fixedWidth != getViewWidth()) {
            String oldText = this.getText().toString();
            fitTextToWidth(oldText);
            // 总是强制应用计算后的文字大小
            this.setTextSize(textSizeSp);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The text size may still be 0 when setText runs during the parent constructor, so it is
        // read again here, through the view's context (the context field is not set yet).
        if (textSizeSp == 0) {
            textSizeSp = DisplayUtils.pxToDp(getContext(), this.getTextSize());
        }
        fitTextToWidth(text == null ? "" : text.toString());
        this.setTextSize(textSizeSp);
        super.setText(text, type);
    }

    @Override
    public void setTextSize(float size) {
        // Keeps the field in step with sizes set from outside, and applies the value as dp rather
        // than the usual sp.
        textSizeSp = size;
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeSp);
    }

}
