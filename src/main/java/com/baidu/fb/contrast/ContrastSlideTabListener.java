/*
 * Maps a checked tab index to a chart period, using the intraday table in minute mode and the
 * shifted table otherwise. It then rebinds, resets, reloads and retypes the landscape chart. Last,
 * it gives the same period to the chart panel. It relies on the activity's onCreate having built
 * the chart and panel.
 */
package com.baidu.fb.contrast;

import com.baidu.fb.contrast.data.CompareDataManager;
import com.baidu.fb.portfolio.graphics.widgets.OnSlideTabCheckedChangeListener;

final class ContrastSlideTabListener implements OnSlideTabCheckedChangeListener {

    private ContrastChartActivity activity;

    ContrastSlideTabListener(final ContrastChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSlideTabChecked(final int current) {
        if (CompareDataManager.getInstance().isMinuteMode()) {
            activity.setChartTypeForTab(current);
        } else {
            activity.setChartTypeForTabNoIntraday(current);
        }
        activity.landscapeChart.bindChartType(activity.chartType, activity.chartCallback);
        activity.landscapeChart.reset();
        activity.landscapeChart.setChartType(activity.chartType);
        activity.landscapeChart.refreshData();

        activity.chartPresenter.selectChartType(activity.chartType);
    }
}
