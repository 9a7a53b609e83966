/*
 * Click handler that shows the action bar's refreshing indicator and then asks the notice activity
 * to reload its notices.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

final class StockDetailsNoticeRefreshClickListener implements
        View.OnClickListener {
    private StockDetailsNoticeActivity activity;

    StockDetailsNoticeRefreshClickListener(
            StockDetailsNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.actionBar.showRefreshing();
        activity.refreshNotices();
    }

}
