/*
 * Runnable that, when run, asks the activity reached through the listener to have its klineLoader
 * refresh the window at the captured index and count.
 */
package com.baidu.fb.portfolio.graphics.view;

final class ChartRangeTask implements Runnable {
    private TrendChartActivity.ChartEventListener host;
    private int index;
    private int count;

    ChartRangeTask(TrendChartActivity.ChartEventListener e, int idx, int ct) {
        host = e;
        index = idx;
        count = ct;
    }

    @Override
    public final void run() {
        host.activity.klineLoader.refreshWindow(index, count);
    }
}
