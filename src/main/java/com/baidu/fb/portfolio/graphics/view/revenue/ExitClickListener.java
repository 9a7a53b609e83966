/*
 * Handles the exit button by releasing the activity's current chart controller, if there is one,
 * and then finishing the activity.
 */
package com.baidu.fb.portfolio.graphics.view.revenue;

import android.view.View;

/**
 * 退出activity
 *
 */
final class ExitClickListener implements android.view.View.OnClickListener {
	private RevenueActivity activity;

	ExitClickListener(RevenueActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.chartView != null) {
			activity.chartView.onRelease();
		}
		activity.finish();
	}
}
