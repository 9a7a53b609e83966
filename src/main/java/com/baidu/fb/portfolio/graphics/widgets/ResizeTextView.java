package com.baidu.fb.portfolio.graphics.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.fb.adp.lib.util.DisplayUtils;

/**
 * @file ResizeTextView.java
 *
 * @brief TextView that resizes itself to be no larger than the width of its
 *        container, this is done by iteratively making the text size smaller
 *        until it fits the available space.
 */
public class ResizeTextView extends TextView {

    private float textSize;

    private final Context context;

    private int cachedViewWidth = 0;

    /**
     * Instantiates and initialize a new ResizeTextView.
     * @param context The context to use
     * @param attrs   Attributes to customize the new ResizeTextView
     */
    public ResizeTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // getTextSize() returns pixels, so it is turned into dp to match setTextSize, which
        // applies dp.
        this.textSize = DisplayUtils.pxToDp(context , this.getTextSize());
    }

    /**
     * Resizes this.textSize to attempt to make it fit in the given width.
     */
    private void shrinkTextToFit(final String text) {
        int viewWidth = this.getViewWidth();
        // Width is 0 or negative before layout; returning here leaves the size alone until onDraw
        // calls this again.
        if (viewWidth <= 0) {
            // view has not been initialized yet, we don't need to calcualte
            return;
        }
        // The width is cached before shrinking, so onDraw does not shrink again until the width
        // changes.
        cachedViewWidth = viewWidth;
        Paint paint = new Paint();
        paint.setTextSize(DisplayUtils.dpToPx(this.getContext(), textSize));
        float textWidth = paint.measureText(text);
        // The size only ever shrinks, never grows back for shorter text, and the loop has no lower
        // bound.
        while (textWidth >= viewWidth) {
            textSize -= 1;
            paint.setTextSize(DisplayUtils.dpToPx(this.getContext(), textSize));
            textWidth = paint.measureText(text);
        }
    }

    private int getViewWidth() {
        // Once a width is cached it is returned, so the check in onDraw only runs while the cache
        // is still 0.
        if (cachedViewWidth != 0) {
            return cachedViewWidth;
        }

        return this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (this.cachedViewWidth != this.getViewWidth()) {
            this.shrinkTextToFit(this.getText().toString());
            this.setTextSize(this.textSize);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        // The super constructor can call setText before textSize is assigned, so the size is read
        // again here when it is still 0, through the view's context (the context field is not set yet).
        if (this.textSize == 0) {
            this.textSize = DisplayUtils.pxToDp(getContext(), this.getTextSize());
        }
        shrinkTextToFit(text == null ? "" : text.toString());
        this.setTextSize(this.textSize);
        super.setText(text, type);
    }

    @Override
    public void setTextSize(final float size) {
        // Keeping the dp value here keeps the next shrinkTextToFit in step with the size being
        // shown.
        this.textSize = size;
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
    }
}
