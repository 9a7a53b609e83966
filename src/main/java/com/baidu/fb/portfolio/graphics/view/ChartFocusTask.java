/*
 * Runnable that stores a chart event listener and an index; running it asks the listener's
 * activity's trendDataLoader for the net worth at that index.
 */
package com.baidu.fb.portfolio.graphics.view;

final class ChartFocusTask implements Runnable {
    private TrendChartActivity.ChartEventListener listener;

    private int index;

    ChartFocusTask(TrendChartActivity.ChartEventListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final void run() {
        listener.activity.trendDataLoader.getNetWorthAt(index);
    }
}
