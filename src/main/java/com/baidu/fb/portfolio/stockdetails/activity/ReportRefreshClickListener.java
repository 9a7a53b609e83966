/*
 * Refresh button handler for the report list: it shows the action bar's refreshing indicator first
 * and then calls loadReport on the activity.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

final class ReportRefreshClickListener implements View.OnClickListener {
    /**
     * activity
     */
    private StockDetailsReportActivity activity;

    /**
     * 构造函数
     * 
     * @param activity StockDetailsReportActivity
     */
    ReportRefreshClickListener(StockDetailsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.actionBar.showRefreshing();
        activity.loadReport();
    }
}
