/*
 * Debounces tab checks. Each check cancels the pending TabSwitchTask, stores the new index and
 * posts the task again 500 ms later, so a burst of taps rebuilds the chart once, for the last tab.
 */
package com.baidu.fb.portfolio.graphics.view.revenue;

import com.baidu.fb.portfolio.graphics.widgets.OnSlideTabCheckedChangeListener;

final class SlideTabDebounceListener implements OnSlideTabCheckedChangeListener {
	private RevenueActivity activity;

	SlideTabDebounceListener(RevenueActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSlideTabChecked(int index) {
		// The same task object is reused, so removing it first keeps an earlier post from also
		// running with the newest index.
		activity.handler.removeCallbacks(activity.switchTask);
		activity.switchTask.setIndex(index);
		activity.handler.postDelayed(activity.switchTask, 500);
	}

}
