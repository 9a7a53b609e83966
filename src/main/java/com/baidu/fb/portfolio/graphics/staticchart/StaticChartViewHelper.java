/*
 * Switches the controller's trendFlipper between child 0, which showChart and showPending display,
 * and child 1, which showError displays. setChartType hands the type straight to the controller's
 * loadChart.
 */
package com.baidu.fb.portfolio.graphics.staticchart;

import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.portfolio.graphics.view.TrendChartView;

public final class StaticChartViewHelper {
    private StockStaticChartController host;

    private StaticChartViewHelper(StockStaticChartController host) {
        this.host = host;
    }

    // Lets the controller in this package create the helper despite the private constructor
    StaticChartViewHelper(StockStaticChartController host, byte marker) {
        this(host);
    }

    /**
     * Shows child 1, the error view.
     */
    public final void showError() {
        host.trendFlipper.setDisplayedChild(1);
        CommonEnv.isTrialMode();
    }

    public final void setChartType(TrendChartView.ChartType type) {
        host.loadChart(type);
    }

    public final void showChart() {
        host.trendFlipper.setDisplayedChild(0);
        CommonEnv.isTrialMode();
    }

    /**
     * Shows child 0 like showChart, and also sets initialLoad. ChartTypeSwitcher clears that flag
     * again when it switches to the minute or five-day chart.
     */
    public final void showPending() {
        host.trendFlipper.setDisplayedChild(0);
        host.initialLoad = true;
    }
}
