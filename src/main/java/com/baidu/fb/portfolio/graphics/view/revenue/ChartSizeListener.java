/*
 * Copies the chart container's measured width and height into the activity before each draw pass
 * and passes them to GLRenderer as its base size; the listener stays registered, so every later
 * pass repeats this.
 */
package com.baidu.fb.portfolio.graphics.view.revenue;

import android.view.ViewTreeObserver;

import com.baidu.fb.portfolio.graphics.view.GLRenderer;

/**
 * 图表大小监听， 并设置基础尺寸。
 *
 */
final class ChartSizeListener implements ViewTreeObserver.OnPreDrawListener {
	private RevenueActivity activity;
	ChartSizeListener(RevenueActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onPreDraw() {
		activity.chartHeight = activity.chartContainer.getMeasuredHeight();
		activity.chartWidth = activity.chartContainer.getMeasuredWidth();
		
		GLRenderer.setBaseSize(activity.chartWidth, activity.chartHeight);
		// Returning true lets the pending draw go ahead.
		return true;
	}
}
