/*
 * Posted task that hands a stored start and end pair to the activity's klineLoader.setVisibleRange
 * when it runs; both values are fixed at construction.
 */
package com.baidu.fb.portfolio.graphics.view;

final class DelayedLoadRunnable implements Runnable {

    private TrendChartActivity.ChartEventListener activityLoader;
    private int start;
    private int end;

    DelayedLoadRunnable(TrendChartActivity.ChartEventListener loader, int start, int end) {
        this.activityLoader = loader;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        activityLoader.activity.klineLoader.setVisibleRange(start, end);
    }
}
