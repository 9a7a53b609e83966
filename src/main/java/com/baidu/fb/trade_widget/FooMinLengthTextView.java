/*
 * A TextView that lowers its text size in 1 dp steps until the text measures narrower than
 * screenWidth minus 105 density units. Once text overflows, it fixes its width at that bound.
 * screenWidth is static and set by the first setBaseWidth call for all instances; that call also
 * sets this view's minimum and maximum width. The size is tracked in dp in textSize, and the
 * overridden setTextSize applies it as dp. Fitting runs on every setText and on draw while the
 * width differs from fixedWidth.
 */
package com.baidu.fb.trade_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DisplayUtils;

/**
 * A TextView which shrinks the text size when the text is wider than the available width.
 */
public class FooMinLengthTextView extends TextView {

    /**
     * -2 marks "not set"; being static, the first setBaseWidth value is kept for every instance
     * and later values are ignored.
     */
    private static float screenWidth = -2;
    private final Context context;
    private float textSize;
    private int fixedWidth = 0;

    public FooMinLengthTextView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.textSize = DisplayUtils.pxToDp(context, this.getTextSize());
    }

    private void fitText(final String text) {
        // Before layout the content width is 0 or less, so fitting is skipped here and done later
        // by onDraw.
        if (getViewWidth() <= 0) {
            // view wasn't drawn yet
            return;
        }

        final Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.dpToPx(this.getContext(), textSize));
        float textWidth = paint.measureText(text);

        // For example, screenWidth 1080 at density 3 gives 1080 - 315 = 765 px; setBaseWidth must
        // have run for this bound to mean anything.
        final int maxWidth = (int) (screenWidth - 105 * LoginHelper.getDensity());

        if (textWidth > maxWidth) {
            this.setWidth(maxWidth);
            fixedWidth = maxWidth;

            // Stops only when strictly narrower, so text exactly 765 px wide still loses one step.
            // The reduced textSize persists, so later texts start from it and the size never grows
            // back.
            while (textWidth >= maxWidth) {
                textSize -= 1;
                paint.setTextSize(DisplayUtils.dpToPx(this.getContext(), textSize));
                textWidth = paint.measureText(text);
            }
        }
    }

    private int getViewWidth() {
        // Once fixedWidth is set it is always returned, which makes the onDraw check false and
        // stops further refits.
        return fixedWidth != 0 ? fixedWidth : this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    public final void setBaseWidth(final float newScreenWidth) {
        if (screenWidth == -2) {
            screenWidth = newScreenWidth;
        }

        // With screenWidth 1080 and density 3: minimum (1080 - 90) / 2 = 495 px, maximum 1080 -
        // 315 = 765 px.
        this.setMinWidth((int) ((screenWidth - 30 *
                LoginHelper.getDensity()) / 2));
        this.setMaxWidth((int) (screenWidth
                - 105 * LoginHelper.getDensity()));
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        // While fixedWidth is 0, this compares 0 with the laid-out width, so every draw after
        // layout refits until an overflow fixes the width.
        if (fixedWidth != getViewWidth()) {
            fitText(this.getText().toString());
            this.setTextSize(textSize);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        // A size of 0 means setText ran from the superclass constructor, before textSize was read,
        // so it is read here, through the view's context (the context field is not set yet).
        if (textSize == 0) {
            textSize = DisplayUtils.pxToDp(getContext(), this.getTextSize());
        }

        // Null text is measured as an empty string.
        fitText(text == null ? "" : text.toString());

        this.setTextSize(textSize);

        super.setText(text, type);
    }

    @Override
    public void setTextSize(final float size) {
        this.textSize = size;

        // Stores the size so the next fit starts from it, and always applies it as dp, the unit
        // fitText works in.
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }
}
