/*
 * A TextView whose automatic text fitting is delegated to an AutofitHelper created at the end of
 * each constructor. Line-count and text-size changes are mirrored to the helper. An optional
 * LayoutListener asks the helper to autofit after any layout pass whose bounds changed. The size,
 * precision and enable accessors forward without a null check, so they work only once construction
 * has finished.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.fb.adp.base.data.ViewHolder;

public class AutofitTextView extends TextView implements ViewHolder {
	
	/**
	 * Holds the helper so that a layout change can ask for a refit; the helper creates it.
	 */
	public static final class LayoutListener {
		private AutofitHelper helper;
		
		LayoutListener(AutofitHelper helper) {
			this.helper = helper;
		}
		
		public final void refit() {
			// onLayout calls this when the bounds change.
			helper.autofit();
		}
	}
	
	private AutofitHelper autofitHelper;
	
	private LayoutListener layoutListener;

	public AutofitTextView(final Context context) {
		super(context);

		initAutofit(null, 0);
	}

	public AutofitTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		initAutofit(attrs, 0);
	}

	public AutofitTextView(final Context context, final AttributeSet attrs,
			final int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initAutofit(attrs, defStyleAttr);
	}

	private void initAutofit(AttributeSet attrs, int defStyle) {
		// The helper is created here; until then autofitHelper is null, which is why the overrides
		// below check it.
		autofitHelper = AutofitHelper.create(this, attrs, defStyle);
	}
	
	public final void clearLayoutListener() {
		// After this, layout changes no longer trigger a refit.
		layoutListener = null;
	}
	
	public final void setLayoutListener(LayoutListener listener) {
		layoutListener = listener;
	}

	public AutofitHelper getAutofitHelper() {
		return autofitHelper;
	}

	public float getMaxTextSize() {
		return autofitHelper.getMaxTextSize();
	}

	public float getMinTextSize() {
		return autofitHelper.getMinTextSize();
	}


	public float getPrecision() {
		return autofitHelper.getPrecision();
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top,
			final int right, final int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only a change of bounds triggers a refit, and nothing happens while no listener is set.
		if (changed && layoutListener != null) {
			layoutListener.refit();
		}
	}
	
	@Override
	public void setLines(final int lines) {
		super.setLines(lines);

		if (autofitHelper != null) {
			autofitHelper.setMaxLines(lines);
		}
	}

	@Override
	public void setMaxLines(final int lines) {
		super.setMaxLines(lines);

		if (autofitHelper != null) {
			autofitHelper.setMaxLines(lines);
		}
	}

	public void setMaxTextSize(float size) {
		autofitHelper.setMaxTextSize(size);
	}

	public void setMinTextSize(int minTextSize) {
		// The value is passed as scaled pixels (sp), whereas setMaxTextSize passes a bare float.
		autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
	}

	public void setPrecision(float precision) {
		autofitHelper.setPrecision(precision);
	}

	public void setSizeToFit(boolean sizeToFit) {
		autofitHelper.setEnabled(sizeToFit);
	}

	@Override
	public void setTextSize(final int unit, final float size) {
		super.setTextSize(unit, size);
		
		if (autofitHelper != null) {
			// The view's own size is set first, then the helper is given the same unit and size.
			autofitHelper.setTextSize(unit, size);
		}
	}
}
