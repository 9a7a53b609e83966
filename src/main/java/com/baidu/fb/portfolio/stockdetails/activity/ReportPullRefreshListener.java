/*
 * Pull-to-refresh callbacks for the report list. A pull sets the last-update label from saved
 * config and calls loadReport, and load-more calls loadMoreReport on the activity.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.widget.ListView;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.widget.refreshbase.RefreshListener;
import com.baidu.fb.common.widget.refreshbase.widget.PullToRefreshListView;

final class ReportPullRefreshListener implements RefreshListener<ListView> {
    /**
     * activity
     */
    private StockDetailsReportActivity activity;

    /**
     * 构造函数
     * 
     * @param activity StockDetailsReportActivity
     */
    ReportPullRefreshListener(StockDetailsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        final PullToRefreshListView listView = activity.reportListView;
        // reportListView may be null; in that case the label is skipped, but loadReport still
        // runs.
        if (listView != null) {
            // The key is the activity name followed by UpdataTime, and the default is an empty
            // string.
            listView.setLastUpdatedLabel(LoginHelper.getConfigString("StockDetailsReportActivity" + "UpdataTime", ""));
        }
        activity.loadReport();
    }

    @Override
    public final void onLoadMore() {
        StockDetailsReportActivity.loadMoreReport(activity);
    }
}
