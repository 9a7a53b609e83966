/*
 * Turns a net-worth chart type into a number of days and asks the activity's loader for that much
 * history; ChartListener posts it when a chart type is selected.
 */
package com.baidu.fb.portfolio.graphics.view.netvalue;

import com.baidu.fb.portfolio.graphics.view.TrendChartView;

/**
 * 选中净值图.
 *
 */
final class ChartWorthRunnable implements Runnable {
    private TrendChartView.ChartType chartType;

    private NetValueActivity.ChartListener listener;

    /**
     * 选中净值图.
     *
     * @param listener 逻辑监听者
     */
    ChartWorthRunnable(NetValueActivity.ChartListener listener, TrendChartView.ChartType chartType) {
        this.listener = listener;
        this.chartType = chartType;
    }

    @Override
    public final void run() {
        int days;
        // Each count is 22 times the number in the type name, so WORTH_3 gives 3 × 22 = 66; any
        // other type returns without a request.
        switch (this.chartType) {
        case WORTH_1:
            days = 22;
            break;
        case WORTH_3:
            days = 66;
            break;
        case WORTH_6:
            days = 132;
            break;
        case WORTH_12:
            days = 264;
            break;
        default:
            return;
        }
        listener.activity.dataRequester.loadNetWorth(
            listener.activity.stockCode, days);
    }
}
