/*
 * Item click handler for the report list: it marks the tapped report as read and opens its detail
 * page with the stock name.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.portfolio.data.ReportWrapper;

final class ReportItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * activity
     */
    private StockDetailsReportActivity activity;

    /**
     * 构造函数
     * @param activity StockDetailsReportActivity
     */
    ReportItemClickListener(StockDetailsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, final int position, final long id) {
        // The id comes from the adapter at position + 1 and the report from reportList at
        // position, so the first row reads getContentId(1) and reportList.get(0).
        final String reportId = activity.adapter.getContentId(position + 1);
        final ReportWrapper report = activity.reportList.get(position);
        // The report is flagged as read before the detail page is started.
        report.isRead = true;
        StockDetailsReportDetailActivity.start(activity, reportId, activity.stockName, 0);
    }
}
