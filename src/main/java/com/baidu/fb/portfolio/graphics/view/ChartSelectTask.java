/*
 * Runnable that stores a chart event listener and an index; running it calls dispatchMinuteAt with
 * that index on the listener's activity's klineLoader.
 */
package com.baidu.fb.portfolio.graphics.view;

final class ChartSelectTask implements Runnable {
    private TrendChartActivity.ChartEventListener listener;

    private int index;

    ChartSelectTask(TrendChartActivity.ChartEventListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final void run() {
        listener.activity.klineLoader.dispatchMinuteAt(index);
    }
}
