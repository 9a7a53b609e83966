/*
 * Click handler that calls finishWithResult on the report detail activity passed to its
 * constructor; it holds that reference and no other state.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    /**
     * activity
     */
    private StockDetailsReportDetailActivity activity;

    /**
     * 构造函数
     * 
     * @param activity StockDetailsReportDetailActivity
     */
    BackClickListener(StockDetailsReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finishWithResult();
    }
}
