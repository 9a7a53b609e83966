/*
 * Runnable that, when run, has the activity's klineLoader dispatch the candle at the index
 * captured when the task was built.
 */
package com.baidu.fb.portfolio.graphics.view;

final class ScrollToIndexTask implements Runnable {
    private TrendChartActivity.ChartEventListener host;
    private int index;

    ScrollToIndexTask(TrendChartActivity.ChartEventListener e, int idx) {
        host = e;
        index = idx;
    }

    @Override
    public final void run() {
        host.activity.klineLoader.dispatchCandleAt(index);
    }
}
