/*
 * Click handler that finishes the finance data activity given at construction, so tapping the
 * bound view closes that screen.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

final class StockDetailsFinanceCloseClickListener implements
        View.OnClickListener {
    private StockDetailsFinanceDataActivity activity;

    StockDetailsFinanceCloseClickListener(
            StockDetailsFinanceDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
