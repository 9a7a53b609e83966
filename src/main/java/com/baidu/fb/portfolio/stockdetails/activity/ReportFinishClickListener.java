/*
 * Click handler that finishes the report list activity passed to its constructor, without setting
 * any result here.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

final class ReportFinishClickListener implements View.OnClickListener {
    /**
     * activity
     */
    private StockDetailsReportActivity activity;

    /**
     * 构造函数
     * 
     * @param activity StockDetailsReportActivity
     */
    ReportFinishClickListener(StockDetailsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
