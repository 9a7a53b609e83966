/*
 * Asks the activity's FundDataLoader for the net-worth point at a given index;
 * ChartListener.showChartAt posts it to the activity handler.
 */
package com.baidu.fb.portfolio.graphics.view.netvalue;

final class ChartRefreshRunnable implements Runnable {
    private int index;
    private NetValueActivity.ChartListener listener;

    ChartRefreshRunnable(final NetValueActivity.ChartListener listener, final int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public final void run() {
        listener.activity.dataRequester.getNetWorthAt(index);
    }
}
