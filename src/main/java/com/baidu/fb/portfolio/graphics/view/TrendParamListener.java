/*
 * Forwards the picked item's position and value, together with the activity, to
 * TrendChartActivity.onMinutePeriodSelected; it holds no other state.
 */
package com.baidu.fb.portfolio.graphics.view;

import com.baidu.fb.portfolio.stockdetails.widgets.ChartTypePopupWindow;

final class TrendParamListener implements ChartTypePopupWindow.ItemClickCallback {

    private TrendChartActivity activity;

    TrendParamListener(TrendChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, String value) {
        TrendChartActivity.onMinutePeriodSelected(activity, position, value);
    }
}
