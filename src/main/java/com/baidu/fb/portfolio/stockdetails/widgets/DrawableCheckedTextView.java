/*
 * A CheckedTextView that shows its right compound drawable just after its centered text. On API 17
 * and above, setCompoundDrawablesWithIntrinsicBounds keeps the right drawable for itself and
 * onDraw paints it; below that, the drawables go to the superclass and onDraw only shifts the
 * canvas before the normal drawing.
 */
package com.baidu.fb.portfolio.stockdetails.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.CheckedTextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.adp.lib.util.DisplayUtils;

/**
 * 在文字右侧显示drawable的CheckedTextView
 *
 */
public final class DrawableCheckedTextView extends CheckedTextView {

    /**
     * mDrawable
     */
    private Drawable mDrawable;

    /**
     * drawablePadding
     */
    private int drawablePadding;

    /**
     * 构造函数.
     *
     * @param context context
     */
    public DrawableCheckedTextView(final Context context) {
        super(context);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // 系统4.2及以上，自行在文字右侧绘制drawable
            if (mDrawable != null) {
                // Vertical room inside the compound paddings; the drawable is centered in it, so
                // 40 px of room and a 24 px drawable place it 8 px below the top padding.
                int height = getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop();

                canvas.save();
                // The text is taken as centered, so its right edge lies at (textWidth + viewWidth)
                // / 2; 60 px of text in a 200 px view puts the drawable at 130 px plus the gap.
                float drawableX = getScrollX() + (getPaint().measureText(getText().toString()) + getRight() - getLeft()) / 2 + drawablePadding;
                int drawableY = getScrollY() + getCompoundPaddingTop();

                canvas.translate(drawableX, drawableY + (height - mDrawable.getIntrinsicHeight()) / 2);
                mDrawable.draw(canvas);
                canvas.restore();
            }
        } else {
            // 系统4.2之前，仅仅修改drawable的位置
            if (drawables != null) {
                Drawable pad = drawables[2];
                if (pad != null) {
                    float paddingLeft = getPaint().measureText(getText().toString()) + pad.getIntrinsicWidth() + getCompoundDrawablePadding();
                    // The canvas moves left by half of the width left after text, drawable and
                    // gap; for example, 200 − (60 + 20 + 4) = 116 gives a shift of −58 px.
                    canvas.translate(-(getWidth() - paddingLeft) / 2, 0);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(final Drawable left, final Drawable top, final Drawable right, final Drawable bottom) {
        // The gap is set only here, so it is 0 until drawables are first set.
        drawablePadding = DisplayUtils.dpToPx(FbApplication.getInstance(), 2f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On these versions super is not called, so the left, top and bottom drawables are
            // dropped and the right one is never a real compound drawable.
            mDrawable = right;
            if (mDrawable != null) {
                mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
            }
        } else {
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }

}
