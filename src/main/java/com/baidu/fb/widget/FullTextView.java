/*
 * Draws one line of text with its own Paint, reading the text, color, size, typeface path, a
 * secondary text and a measure mode from the FullTextView styleable. In measure mode 0 the view
 * sizes itself to the ink bounds of the text, made tall enough for secondaryText as well.
 * secondaryText is only measured here, never drawn. Other modes use View's default measuring.
 * onDraw puts the left ink edge at x=0 and centers the ink vertically. Setters update the fields
 * and textPaint, then request layout, a redraw, or both.
 */
package com.baidu.fb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.TypefaceCache;

public class FullTextView extends View {

    private float textSize;
    private String text;
    private int textColor;
    private String secondaryText;
    private Rect textBounds = new Rect();
    /**
     * 0 means size to the text bounds; every other value falls back to View's default measuring.
     */
    private int measureMode = 0;
    private Paint textPaint = new Paint();
    public String typefacePath;

    public FullTextView(Context context) {
        this(context, null);
    }

    public FullTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attribute = context.obtainStyledAttributes(attrs,
                R.styleable.FullTextView, defStyleAttr, 0);
        // Values are read by position within R.styleable.FullTextView; the default 0x000000 has
        // zero alpha, so text without a color attribute is transparent.
        textColor = attribute.getColor(4, 0x000000);
        textSize = attribute.getDimensionPixelSize(5, 0);
        text = attribute.getString(0);
        measureMode = attribute.getInt(3, 0);
        typefacePath = attribute.getString(2);
        secondaryText = attribute.getString(1);
        attribute.recycle();

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // An empty path keeps the Paint's default typeface, and so does a null result from
        // TypefaceCache.
        if (!TextUtils.isEmpty(typefacePath)) {
            Typeface typeface = TypefaceCache.loadTypeface(context, typefacePath);
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Shifts the ink's vertical center onto the view's center. With height 40 and bounds
            // top -20, bottom 4, centerY is -8 and the baseline is 20 + 8 = 28.
            float baseline = getHeight() / 2 - textBounds.centerY();
            // -textBounds.left moves the first glyph's left ink edge to x=0, removing the side
            // bearing.
            canvas.drawText(text, -textBounds.left, baseline, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (measureMode) {
            case 0: {
                if (!TextUtils.isEmpty(text)) {
                    textPaint.getTextBounds(text, 0, text.length(), textBounds);
                } else {
                    textBounds.setEmpty();
                }

                // Stays empty when there is no secondary text, so it then adds no height.
                Rect secondaryTextBounds = new Rect();
                if (!TextUtils.isEmpty(secondaryText)) {
                    textPaint.getTextBounds(secondaryText, 0, secondaryText.length(), secondaryTextBounds);
                }

                // The measure specs are ignored. For example, text bounds 30x12 and secondary
                // bounds of height 18 give a 30x18 view.
                setMeasuredDimension(textBounds.width(), textBounds.height() < secondaryTextBounds.height() ? secondaryTextBounds.height(): textBounds.height());
            }
            break;
            case 1:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setText(int idRes) {
        setText(getResources().getString(idRes));
    }

    /**
     * Text change can alter the mode-0 size, hence requestLayout.
     */
    public void setText(String textString) {
        text = textString;
        requestLayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(float size) {
        // Updates the field and textPaint, so drawing and measuring use the new size.
        textSize = size;
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        // Compares by reference, so passing the instance already set does nothing.
        if (textPaint.getTypeface() != typeface) {
            textPaint.setTypeface(typeface);
            requestLayout();
            invalidate();
        }
    }
}
