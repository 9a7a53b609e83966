/*
 * Runnable that sets the activity's isMinuteSnapshot flag only while its chart type is MINUTES or
 * FIVEDAYS; for any other type the flag is left unchanged.
 */
package com.baidu.fb.portfolio.graphics.view;

/**
 * 分时或五日图时标记快照状态
 */
final class MinuteReadyTask implements Runnable {
    private TrendChartActivity.ChartEventListener host;

    MinuteReadyTask(TrendChartActivity.ChartEventListener e) {
        host = e;
    }

    @Override
    public final void run() {
        if (host.activity.chartType == TrendChartView.ChartType.FIVEDAYS
                || host.activity.chartType == TrendChartView.ChartType.MINUTES) {
            host.activity.isMinuteSnapshot = true;
        }
    }
}
