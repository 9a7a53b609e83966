/*
 * A TextView that lowers its dp text size one step at a time until the text measures narrower than
 * its content width, which it records in lastWidth at the first fit. setText fits before storing
 * the text, and onDraw fits once the laid-out width first differs from the recorded one. The
 * overridden setTextSize keeps textSize and always applies it as dp.
 */
package com.baidu.fb.trade_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.fb.adp.lib.util.DisplayUtils;

public class ResizeTextView extends TextView {
    private final Context context;
    private float textSize;
    /**
     * 0 means no width recorded yet; once set, getViewWidth always returns it, so later size
     * changes of the view trigger no refit.
     */
    private int lastWidth = 0;

    public ResizeTextView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.textSize = DisplayUtils.pxToDp(context, this.getTextSize());
    }

    private void resizeText(final String text) {
        final int maxWidth = getViewWidth();

        if (maxWidth <= 0) {
            // view wasn't drawn yet
            return;
        }

        // Recorded before shrinking so the next onDraw finds equal widths and skips refitting.
        lastWidth = maxWidth;

        final Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.dpToPx(this.getContext(), textSize));
        float textWidth = paint.measureText(text);


        // Stops only when strictly narrower. For example, text 650 px wide in a 600 px view
        // shrinks 1 dp per pass until it measures under 600. Empty text measures 0, so the loop
        // does not run. The size never grows back.
        while (textWidth >= maxWidth) {
            textSize -= 1;
            paint.setTextSize(DisplayUtils.dpToPx(this.getContext(), textSize));
            textWidth = paint.measureText(text);
        }
    }

    private int getViewWidth() {
        return lastWidth != 0 ? lastWidth : this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    @Override
    protected void onDraw(final Canvas canvas) {

        // While lastWidth is 0 this compares 0 with the laid-out width, so the first draw after
        // layout fits the text; afterwards both sides are equal.
        if (lastWidth != getViewWidth()) {
            resizeText(this.getText().toString());
            this.setTextSize(textSize);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        // textSize is still 0 while the superclass constructor calls setText, so the size is read
        // here first, through the view's context (the context field is not set yet).
        if (textSize == 0) {
            textSize = DisplayUtils.pxToDp(getContext(), this.getTextSize());
        }

        resizeText(text == null ? "" : text.toString());

        this.setTextSize(textSize);

        super.setText(text, type);
    }

    @Override
    public void setTextSize(final float size) {
        textSize = size;

        // Always applied as dp, the unit resizeText measures in.
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }
}
