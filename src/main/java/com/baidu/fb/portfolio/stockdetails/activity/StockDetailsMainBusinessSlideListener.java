/*
 * Handles tab changes on the main business screen by logging a tap event for each tab and showing
 * that tab's list, which is loaded on demand. Tabs 0, 1 and 2 use the productItems, industryItems
 * and areaItems lists. An empty list triggers loadData, while a filled one hides the loading view
 * and goes straight to the adapter. The header is scrolled back to its start on every handled tab.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.market.fragment.ui.SlideWidgets;

final class StockDetailsMainBusinessSlideListener implements
        SlideWidgets.OnWidgetChangedListener {
    private StockDetailsMainBusinessActivity activity;

    StockDetailsMainBusinessSlideListener(
            StockDetailsMainBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWidgetChanged(int index) {
        // Recorded for every index, including ones the switch ignores.
        activity.currentTab = index;

        switch (index) {
            case 0:
                LogUtil.recordUserTapEvent(activity, "A_Stk_data_pro_inprCK", "A_Stk_data_pro_inprCK");
                activity.headerScrollView.scrollToStart();
                if (LoginHelper.isListEmpty(activity.productItems)) {
                    // loadData takes the tab index plus one, so tab 0 requests type 1 and tab 2
                    // requests type 3.
                    activity.loadData(1);
                } else {
                    activity.loadingView.setVisibility(View.GONE);
                    activity.adapter.setItems(activity.productItems);
                }
                break;
            case 1:
                LogUtil.recordUserTapEvent(activity, "A_Stk_data_pro_ininCK", "A_Stk_data_pro_ininCK");
                activity.headerScrollView.scrollToStart();
                if (LoginHelper.isListEmpty(activity.industryItems)) {
                    activity.loadData(2);
                } else {
                    activity.loadingView.setVisibility(View.GONE);
                    activity.adapter.setItems(activity.industryItems);
                }
                break;
            case 2:
                LogUtil.recordUserTapEvent(activity, "A_Stk_data_pro_inarCK", "A_Stk_data_pro_inarCK");
                activity.headerScrollView.scrollToStart();
                if (LoginHelper.isListEmpty(activity.areaItems)) {
                    activity.loadData(3);
                } else {
                    activity.loadingView.setVisibility(View.GONE);
                    activity.adapter.setItems(activity.areaItems);
                }
                break;
            default:
                break;
        }
    }
}
