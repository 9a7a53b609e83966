/*
 * Runnable that ends a report refresh on the list activity. It stops the refreshing state,
 * completes the list view's pull-to-refresh, then calls showNetworkErrorIfNeeded with false.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.login.LoginHelper;

final class ReportReloadTask implements Runnable {
    /**
     * activity
     */
    private StockDetailsReportActivity activity;

    /**
     * 构造函数
     * 
     * @param activity StockDetailsReportActivity
     */
    ReportReloadTask(StockDetailsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.stopRefreshing();
        activity.reportListView.onRefreshComplete();
        LoginHelper.showNetworkErrorIfNeeded(FbApplication.getInstance(), false);
    }
    
}
