/*
 * Runs the tab switch later on the activity's handler instead of inside the check callback,
 * reusing the one shared task.
 */
package com.baidu.fb.portfolio.graphics.view;

import com.baidu.fb.portfolio.graphics.widgets.OnSlideTabCheckedChangeListener;

/**
 * 横屏底部tab切换：所选tab交给tabSwitchTask切换图表（分钟与年tab由各自的点击监听处理）
 */
final class TabSelectListener implements OnSlideTabCheckedChangeListener {
    private final TrendChartActivity activity;

    TabSelectListener(TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideTabChecked(int checkedId) {
        // Removing a still-pending switch first means rapid tab changes switch once, to the last
        // checked id.
        activity.handler.removeCallbacks(activity.tabSwitchTask);
        activity.tabSwitchTask.setIndex(checkedId);
        activity.handler.post(activity.tabSwitchTask);
    }
}
