/*
 * Debounces slide-tab changes. Each check cancels the pending tabSwitchTask, stores the new
 * position in that same task and reposts it 500 ms later, so only the last position chosen within
 * that window is acted on.
 */
package com.baidu.fb.portfolio.graphics.view;

import com.baidu.fb.portfolio.graphics.widgets.OnSlideTabCheckedChangeListener;

/**
 * 延迟加载监听器
 */
final class DelayedRefreshListener implements OnSlideTabCheckedChangeListener {

    private TrendChartActivity activity;

    DelayedRefreshListener(TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideTabChecked(int position) {
        activity.handler.removeCallbacks(this.activity.tabSwitchTask);

        this.activity.tabSwitchTask.setIndex(position);
        this.activity.handler.postDelayed(this.activity.tabSwitchTask, 500);
    }
}
