/*
 * A single-line TextView that picks the largest of three font sizes whose measured text width fits
 * the width inside the padding. setText, and each draw after the available width changes, runs
 * fitText, which steps from the max size down to mid and then to small. The chosen size is applied
 * in pixels before the text is set. lastMeasuredWidth remembers the width of the last fit, so
 * onDraw refits only when layout changes that width.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.baidu.fb.adp.lib.util.DisplayUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.R;

/**
 * 单行TextView，内容超出可用宽度时在最大、中、小三档字号间逐级缩小字体
 */
public class AutoResizeTextView extends TextView {
	/** 当前尺寸等级*/
	private int sizeLevel = 1;

	/** 最大字体*/
	private float maxTextSize;
	/** 中等字体*/
	private float midTextSize;
	/** 最小字体*/
	private float smallTextSize;
	/** 当前字体大小*/
	private float currentTextSize;
	/** 上一次测量时的可用宽度，宽度变化时需要重新进行文本自适应的测量 */
	private float lastMeasuredWidth;
	/**
	 * @param context
	 */
	public AutoResizeTextView(final Context context) {
		this(context, null);
	}

	/**
	 * 从属性中读取最大、中、小三种字体尺寸，未设置时使用默认的dp值。
	 * @param context
	 * @param attrs
	 */
	public AutoResizeTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = DisplayUtils.dpToPx(getContext(), 17);
		midTextSize = DisplayUtils.dpToPx(getContext(), 15);
		smallTextSize = DisplayUtils.dpToPx(getContext(), 13);

		try {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.AutoResizeTextView);

			// getDimensionPixelSize returns whole pixels, so the dp defaults are truncated to int.
			maxTextSize = a.getDimensionPixelSize(R.styleable.AutoResizeTextView_maxTextSize, (int)maxTextSize);
			midTextSize = a.getDimensionPixelSize(R.styleable.AutoResizeTextView_midTextSize, (int)midTextSize);
			smallTextSize = a.getDimensionPixelSize(R.styleable.AutoResizeTextView_smallTextSize, (int)smallTextSize);
			
			currentTextSize = maxTextSize;
			setTextPxSize(currentTextSize);
			a.recycle();
		} catch (Exception e) {
			LogUtils.logException(e);
		}

		setSingleLine(false);
		setLines(1);
	}

	/**
	 * 适应TextView的宽度进行文本和控件自适应
	 */
	private String fitText(String text) {
		// Measurement uses a fresh Paint that carries only the size, not the view's own paint.
		Paint textPaint = new Paint();
		textPaint.setTextSize(maxTextSize);
		sizeLevel = 1;
		currentTextSize = maxTextSize;
		
		final int width = getAvailableWidth();
		lastMeasuredWidth = width;
		// Before layout the width is 0, so the text keeps the max size; onDraw refits once the
		// real width differs from the stored 0.
		if(width == 0){
			return text;
		}
		while (true) {
			float textWidth = textPaint.measureText(text);
			// 文字宽度超过可用宽度时，降低一档字号，最多降到3档
			if (textWidth > width && sizeLevel != 3) {
				sizeLevel++;
			} else {
				break;
			}
			// For example, with a width of 200 px and text measuring 230 at max, level 2 picks
			// mid. If the text still measures above 200, level 3 picks small, and the loop ends
			// there even if the text is still too wide.
			float textSize = maxTextSize;
			switch (sizeLevel) {
			case 1:
				textSize = maxTextSize;
				break;
			case 2:
				textSize = midTextSize;
				break;
			case 3:
				textSize = smallTextSize;
				break;
			}
			currentTextSize = textSize;
			textPaint.setTextSize(currentTextSize);
		}
		return text;
	}

	/**
	 * 获取可用宽度
	 * @return
	 */
	private int getAvailableWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	/**
	 * 恢复文字尺寸为默认尺寸
	 */
	public final void resetTextSize() {
		sizeLevel = 1;
		// lastMeasuredWidth is left as it is, so onDraw will not refit until the width changes.
		currentTextSize = maxTextSize;
		setTextPxSize(currentTextSize);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (lastMeasuredWidth != getAvailableWidth()) {
			String text = getText().toString();
			text = fitText(text);
			setTextPxSize(currentTextSize);
			setText(text);
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setMaxTextPxSize(float maxTextSize) {
		// These three setters only store sizes, which take effect at the next fitText.
		this.maxTextSize = maxTextSize;
	}

	public void setMidTextPxSize(float midTextSize) {
		this.midTextSize = midTextSize;
	}

	public void setSmallTextPxSize(float smallTextSize) {
		this.smallTextSize = smallTextSize;
	}

	/**
	 * 设置文字内容
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null text is treated as empty; this also runs during TextView construction, before the size
		// fields are set.
		String t = text == null ? "" : text.toString();
		t = fitText(t);
		setTextPxSize(currentTextSize);
		super.setText(t, type);
	}

	/**
	 * 设置文字字号为固定字号
	 * 
	 * @param pxSize px为单位字体字号
	 */
	public void setTextPxSize(float pxSize) {
		currentTextSize = pxSize;
		setTextSize(TypedValue.COMPLEX_UNIT_PX, pxSize);
	}

}
