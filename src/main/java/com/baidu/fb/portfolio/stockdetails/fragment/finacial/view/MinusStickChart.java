/*
 * Bar chart view in which each entry has an inflow and an outflow, drawn as a bar with a value
 * label and scaled to the range in minValue and maxValue. The two colors come from theme
 * attributes. An animated phase from 0 to 1, started by setAnimatorBegin, scales both the printed
 * values and the bar lengths, and each setPhase call redraws.
 */
package com.baidu.fb.portfolio.stockdetails.fragment.finacial.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.portfolio.stockdetails.fragment.finacial.model.MinusStickEntry;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.List;

/**
 * 负数柱状图
 */
public class MinusStickChart extends BaseStickChart {
	private int inflowColor;
	private int outflowColor;
	/**
	 * It starts at 1, so a chart drawn without animation shows full values.
	 */
	private float phase = 1;
	private ObjectAnimator animator;

	public MinusStickChart(final Context context) {
		this(context, null);
	}

	public MinusStickChart(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MinusStickChart(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		// An attribute missing from the theme resolves to color 0, which is transparent.
		final int attributs[] = new int[] { R.attr.brunt_inflow_color, R.attr.brunt_outflow_color };
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributs);
		inflowColor = typedArray.getColor(0, 0);
		outflowColor = typedArray.getColor(1, 0);
		typedArray.recycle();
	}

	/**
	 * 按动画进度格式化柱值
	 */
	private String formatStickValue(float value) {
		String stickValue = "";
		if (getIsBase()) {
			// Values are scaled by phase before formatting, so 12.5 at phase 0.5 is formatted from
			// 6.25.
			stickValue = LoginHelper.formatFloat2(value * phase) + "%";
		} else {
			stickValue = LoginHelper.formatOneDecimal(value * phase);
		}
		return stickValue;
	}

	@Override
	protected final void drawSticks(Canvas canvas) {
		try {

			List<MinusStickEntry> dataList = getStickData();
			getWidth();
			getMaxStickDataNum();
			LoginHelper.dpToPx(getContext(), 30);
			LoginHelper.dpToPx(getContext(), 5);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.RED);
			if (dataList != null) {
				float y2 = 0, y1 = 0;
				// Integer division runs before the float conversion, so width 400 with 4 entries
				// gives 50. An empty list divides by zero, and the catch logs it.
				float widthP = getWidth() / dataList.size() / 2;
				float widthOffset = widthP / 2;
				for (int i = 0; i < dataList.size(); i++) {
					MinusStickEntry data = dataList.get(i);
					// y is linear in the value with maxValue at the top: maxValue maps to
					// -getAxisMarginTop() and minValue to getHeight() minus that margin.
					y1 = (float) ((1 - (data.getInflow() - minValue) / (maxValue - minValue)) * getHeight()
							- getAxisMarginTop());
					y2 = (float) ((1 - (data.getOutflow() - minValue) / (maxValue - minValue)) * getHeight()
							- getAxisMarginTop());
					String inflow = formatStickValue((float) data.getInflow());
					String outflow = formatStickValue((float) data.getOutflow());
					paint.setTextAlign(Paint.Align.CENTER);
					if (data.getInflow() > 0) {
						paint.setColor(inflowColor);
						paint.setTextSize(getResources().getDimension(R.dimen.number));
						if (!getIsBase()) {
							canvas.drawText(inflow, widthP / 2 + widthOffset, y2 + LoginHelper.dpToPx(getContext(), 20), paint);
						} else {
							canvas.drawText(inflow, widthP / 2 + widthOffset, y2 + LoginHelper.dpToPx(getContext(), 20), paint);
						}
					}
					if (data.getOutflow() < 0) {
						paint.setColor(outflowColor);
						paint.setTextSize(getResources().getDimension(R.dimen.number));
						if (!getIsBase()) {
							canvas.drawText(outflow, widthP / 2 + widthOffset, y1 - LoginHelper.dpToPx(getContext(), 12), paint);
						} else {
							canvas.drawText(outflow, widthP / 2 + widthOffset, y1 - LoginHelper.dpToPx(getContext(), 12), paint);
						}
					}
					// An all-zero entry still prints its zero label; in base mode only indexes 1
					// and 2 print it.
					if (data.getOutflow() == 0 && data.getInflow() == 0) {
						if (!getIsBase()) {
							paint.setColor(inflowColor);
							paint.setTextSize(LoginHelper.dpToPx(getContext(), 12));
							canvas.drawText(inflow, widthP / 2 + widthOffset, y2 + LoginHelper.dpToPx(getContext(), 20), paint);
						} else if (i > 0 && i < 3) {
							paint.setColor(inflowColor);
							paint.setTextSize(LoginHelper.dpToPx(getContext(), 12));
							canvas.drawText(inflow, widthP / 2 + widthOffset, y2 + LoginHelper.dpToPx(getContext(), 20), paint);
						}
					}
					if (data.getOutflow() == 0 && data.getInflow() == 0 && i > 0 && i < 3) {
						paint.setColor(inflowColor);
						paint.setTextSize(LoginHelper.dpToPx(getContext(), 12));
						canvas.drawText(inflow, widthP / 2 + widthOffset, y2 + LoginHelper.dpToPx(getContext(), 20), paint);
					}
					// While animating, the top is held at y2*(1-phase) when that lies below y1.
					// For example, with y1=40 and y2=200 at phase 0.5, the top is at 100, and at
					// phase 0 the bar is 1px tall.
					if (data.getInflow() > 0) {
						if (y2 * (1 - phase) > y1) {
							y1 = y2 * (1 - phase);
						}
						canvas.drawRect(widthOffset, y1 - 1, widthOffset + widthP, y2, paint);
					} else {
						// The bottom is y2*phase but never above y1, plus 1px; with y1=100 and
						// y2=300 at phase 0.5, it ends at 151.
						if (data.getOutflow() < 0) {
							canvas.drawRect(widthOffset, y1, widthOffset + widthP, 1 + (y2 * phase > y1 ? y2 * phase : y1), paint);
						}

					}
					widthOffset = widthOffset + widthP * 2.05f;
				}
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	public float getPhase() {
		return phase;
	}

	/**
	 * Only true starts a new 800 ms animation; ObjectAnimator reaches setPhase and getPhase
	 * through the name "phase", so renaming those methods breaks it.
	 */
	public void setAnimatorBegin(boolean isAnimatorBegin) {
		if (isAnimatorBegin) {
			animator = new ObjectAnimator();
			animator = ObjectAnimator.ofFloat(this, "phase", 0, 1);
			animator.setDuration(800);
			animator.start();
		}
	}

	/**
	 * Called on each animation frame; invalidate schedules a redraw with the new phase.
	 */
	public void setPhase(float phase) {
		this.phase = phase;
		invalidate();
	}

}
