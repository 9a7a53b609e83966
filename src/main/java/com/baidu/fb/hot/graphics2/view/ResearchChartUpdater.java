/*
 * Runnable that calls onHoldStart on its ResearchChartView when run, so a hold can be posted.
 */
package com.baidu.fb.hot.graphics2.view;

final class ResearchChartUpdater implements Runnable {

    private ResearchChartView chartView;

    ResearchChartUpdater(ResearchChartView currentView) {
        chartView = currentView;
    }

    @Override
    public final void run() {
        chartView.onHoldStart();
    }
}
