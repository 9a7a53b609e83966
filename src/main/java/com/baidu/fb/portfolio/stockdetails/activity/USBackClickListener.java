/*
 * Back button handler for the US report detail screen: it calls finishWithResult, which puts the
 * report type into the result intent and finishes.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

final class USBackClickListener implements View.OnClickListener {
    /**
     * activity instance
     */
    private StockDetailsReportDetailUSActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 所处的activity
     */
    USBackClickListener(StockDetailsReportDetailUSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishWithResult();
    }
}
