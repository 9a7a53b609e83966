/*
 * An ImageView that, when CommonEnv reports night mode, draws itself through an offscreen layer
 * with reduced opacity and otherwise draws normally. The opacity comes from the constructor, the
 * alpha attribute or setAlpha, and defaults to 0.6.
 */
package com.baidu.fb.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.R;

/**
 * 继承于ImageView用于在夜间模式下降低图片透明度的控件
 */
public class AlphaImageView extends ImageView {

	private float alpha = 0.6f;

	private RectF rect = new RectF();

	/**
	 * @param context
	 */
	public AlphaImageView(final Context context) {
		this(context, null);
	}

	/**
	 * @param context
	 * @param alpha
	 */
	public AlphaImageView(final Context context, float alpha) {
		// Delegating with null attributes first sets the default, which is then overwritten here.
		this(context);
		this.alpha = alpha;
	}

	/**
	 * @param context
	 * @param attrs
	 */
	public AlphaImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public AlphaImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.AlphaImageView);

			alpha = a.getFloat(R.styleable.AlphaImageView_alpha, 0.6f);

			a.recycle();
		}
	}

	@Override
	public void draw(final Canvas canvas) {
		if(CommonEnv.getNightMode()){
			rect.set(0, 0, getWidth(), getHeight());
			// For example, 0.6 times 255 is 153; the clamp keeps values outside 0 to 1 within 0 to
			// 255.
			int alp = (int) (alpha * 0xff);
			int saveCount = canvas.saveLayerAlpha(rect, Math.max(0, Math.min(0xff, alp)),
					Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
							| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
							| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
							| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			super.draw(canvas);
			canvas.restoreToCount(saveCount);
		}else{
			super.draw(canvas);
		}
	}

	@Override
	public float getAlpha() {
		return alpha;
	}

	@Override
	public void setAlpha(float alpha) {
		// This only stores the value, in place of View's own alpha handling, and the value is
		// applied on the next night-mode draw.
		this.alpha = alpha;
	}
}
