/*
 * A LinearLayout that reports height changes to a registered listener after the normal size
 * handling runs; width changes are not passed on.
 */
package com.baidu.fb.comment.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

	private OnResizeListener resizeListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// No listener is set until setOnResizeListener is called, so earlier size changes go
		// unreported.
		if (resizeListener != null) {
			resizeListener.onResize(h, oldh);
		}
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.resizeListener = listener;
	}

	public interface OnResizeListener {
		void onResize(int height, int oldHeight);
	}
}
