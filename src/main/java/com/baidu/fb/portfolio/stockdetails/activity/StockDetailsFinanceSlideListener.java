/*
 * Reacts to a tab switch on the finance screen by showing that tab's figures. It reuses data the
 * activity already holds in latestFinance, annualFinance or halfFinance for tabs 0, 1 and 2, and
 * fetches only when that field is null. Each handled tab sets the indicator width and scrolls the
 * header back to its start before it fills the dates and the adapter.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import com.baidu.fb.market.fragment.ui.SlideWidgets;

final class StockDetailsFinanceSlideListener implements
        SlideWidgets.OnWidgetChangedListener {
    private StockDetailsFinanceDataActivity activity;

    StockDetailsFinanceSlideListener(StockDetailsFinanceDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWidgetChanged(int position) {
        // Stored before any branch, so the activity's current tab changes even when tab 2 is
        // ignored.
        activity.currentTab = position;

        switch (position) {
            case 0:
                activity.slideWidget.setIndicatorWidth(2);
                activity.headerScrollView.scrollToStart();
                // Null means this tab's data is not held yet and loadData fetches it; otherwise
                // the held object refills the dates and the adapter with no request.
                if (activity.latestFinance == null) {
                    activity.loadData(position);
                } else {
                    activity.hideLoading();
                    activity.fillDates(activity.latestFinance);
                    activity.adapter.setFinanceData(activity.latestFinance);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 1:
                activity.slideWidget.setIndicatorWidth(2);
                activity.headerScrollView.scrollToStart();
                if (activity.annualFinance == null) {
                    activity.loadData(position);
                } else {
                    activity.hideLoading();
                    activity.fillDates(activity.annualFinance);
                    activity.adapter.setFinanceData(activity.annualFinance);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // For any stock type other than 1, selecting tab 2 does nothing beyond recording
                // the tab.
                if (activity.stockType == 1) {
                    activity.slideWidget.setIndicatorWidth(3);
                    activity.headerScrollView.scrollToStart();
                    if (activity.halfFinance == null) {
                        activity.loadData(position);
                    } else {
                        activity.hideLoading();
                        activity.fillDates(activity.halfFinance);
                        activity.adapter
                                .setFinanceData(activity.halfFinance);
                        activity.adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }
}
