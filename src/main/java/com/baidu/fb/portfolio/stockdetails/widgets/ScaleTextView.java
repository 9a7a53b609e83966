/*
 * A TextView that, when its scale flag is on, draws its text enlarged so that digit glyphs fill
 * most of the view's height. The flag comes from the first attribute of the NumberTextView
 * styleable or from setIsScale. Measuring and drawing both take their factor from the bounds of
 * the reference string digits, so the result depends on the paint's size and typeface, not on the
 * current text.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.fb.R;

/**
 * 股票详情页 实时信息TextView
 *
 */
public class ScaleTextView extends TextView {

    /**
     * 用于测量数字高度的参考字符
     */
    private String digits = ".1234567890%-";

    /**
     * matrix
     */
    private Matrix matrix = new Matrix();

    /**
     * textBounds
     */
    private Rect textBounds = new Rect();

    /**
     * scale
     */
    private boolean scale = false;

    /**
     * 构造函数.
     *
     * @param context context
     */
    public ScaleTextView(final Context context) {
        this(context, null);
    }

    /**
     * 构造函数.
     *
     * @param context context
     * @param attrs   attrs
     */
    public ScaleTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数.
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public ScaleTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NumberTextView);
        scale = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (getPaint() != null && getText() != null && scale) {
            // The factor is 90% of the view height divided by the digit-glyph height; a 50 px view
            // with 20 px digits gives 2.25.
            getPaint().getTextBounds(digits, 0, digits.length(), textBounds);
            float scaleRatio = getHeight() * 0.9f / textBounds.height();
            // The text's own bounds are used only for vertical centering: drawY places the middle
            // of its glyphs on the view's middle row before scaling.
            getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
            matrix.reset();
            // Scaling about the view's center keeps the centered text centered.
            matrix.postScale(scaleRatio, scaleRatio, getWidth() / 2, getHeight() / 2);
            // The paint takes the default color, so state-dependent text colors are not applied on
            // this path.
            getPaint().setColor(getTextColors().getDefaultColor());
            getPaint().setTextAlign(Paint.Align.CENTER);
            int drawY = getHeight() / 2 - textBounds.centerY();
            canvas.save();
            canvas.concat(matrix);
            canvas.drawText(getText().toString(), getWidth() / 2, drawY, getPaint());
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (scale) {
            getPaint().getTextBounds(digits, 0, digits.length(), textBounds);
            // Width grows by measured height over digit height, with no 90% factor; a 100 × 50
            // measurement with 20 px digits becomes 250 wide.
            float scaleRatio = getMeasuredHeight() / (float) textBounds.height();
            int scaledWidth = (int) (scaleRatio * getMeasuredWidth());
            setMeasuredDimension(scaledWidth, getMeasuredHeight());
        }
    }

    /**
     * 设置是否有放大效果
     *
     * @param scale scale
     */
    public void setIsScale(final boolean scale) {
        // Nothing here requests layout or a redraw, so the change shows only after the next
        // measure and draw.
        this.scale = scale;
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        super.setText(text, type);
    }

    @Override
    public void setTextSize(final float size) {
        super.setTextSize(size);
    }
}
