/*
 * Long-press action for RevenueChartView. It stops the parent from intercepting the gesture so
 * moves keep reaching the chart, turns on the crosshair, computes the selection from the last
 * touch, reports it and records a tap event.
 */
package com.baidu.fb.hot.graphics2.view;

import com.baidu.fb.common.util.LogUtil;

final class RevenueChartUpdater implements Runnable {

    private RevenueChartView view;

    RevenueChartUpdater(RevenueChartView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        view.onHoldStart();
        view.updateSelectedIndex();
        view.onSelectionChanged(view.selectedIndex);
        LogUtil.recordUserTapEvent(view.getContext(), "A_Smart_TopStock_Chart", "A_Smart_TopStock_Chart");
    }
}
