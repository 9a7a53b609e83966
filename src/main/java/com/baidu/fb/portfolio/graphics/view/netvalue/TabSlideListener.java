/*
 * Debounces tab changes: each check cancels the pending slide task, sets its index and posts it
 * again 500 ms later.
 */
package com.baidu.fb.portfolio.graphics.view.netvalue;

import com.baidu.fb.portfolio.graphics.widgets.OnSlideTabCheckedChangeListener;

/**
 * 切换一月.三月.半年.一年净值监听.
 *
 */
final class TabSlideListener implements OnSlideTabCheckedChangeListener {
    private NetValueActivity activity;

    /**
     * 切换一月.三月.半年.一年净值监听.
     *
     * @param activity 净值页面
     */
    TabSlideListener(NetValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSlideTabChecked(int index) {
        // One shared task is reused, so a burst of checks rebuilds the chart once, for the last
        // index.
        activity.handler.removeCallbacks(
            activity.slideTask);
        activity.slideTask.setIndex(index);
        activity.handler.postDelayed(
            activity.slideTask, 500);
    }
}
