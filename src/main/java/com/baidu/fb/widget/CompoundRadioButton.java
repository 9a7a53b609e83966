/*
 * Radio button that centres its text together with a right-hand drawable by shifting the canvas
 * before normal drawing. It also records whether a click listener was set.
 */
package com.baidu.fb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;

public final class CompoundRadioButton extends RadioButton {

    private OnClickListener clickListener;

    public CompoundRadioButton(Context context) {
        super(context);
    }

    public final boolean hasClickListener() {
        return clickListener != null;
    }

	@Override
	protected final void onDraw(Canvas canvas) {
		// Paint的measureText()方法可以计算字符串的宽度，而且可以将计算的结果返回。
		// 关键是要将TextView的drawable通过canvas绘制到textview上,
		// 通过偏移drawable绘制的位置来达到居中效果

		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			//拿到textview的drawable对象，2：代表RightDrawable
			Drawable drawableRight = drawables[2];
			
			if(null != drawableRight) {
				// 取得textview字符串的长度，代表text的宽
				float widthText = getPaint().measureText(getText().toString());
				// 取得图片的宽，这个值和设置的大小有关，如果是XML中定义的则和定义的尺寸有关
				float imgWidth = drawableRight.getIntrinsicWidth();
				// 求出总长度，加上text和img之间的间隙
				float width = widthText + imgWidth + getCompoundDrawablePadding();
				// 在move方面，其实求的只是两部分的差值，向左移动是负数，向右移动是正数
				float move = - (getWidth() - width) / 2;
				// Worked example: a view 300 wide with text 100, drawable 20 and padding 10 has
				// 130 of content, so move is -(300-130)/2 = -85.
				canvas.translate(move, 0);
			}
		}

		super.onDraw(canvas);
	}

    @Override
    public final void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Kept so hasClickListener can report whether the listener last set, possibly null,
        // exists.
        clickListener = l;
    }

}
