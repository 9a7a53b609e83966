/*
 * Click handler that finishes the margin trading activity given at construction, so any tap on the
 * bound view closes it.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

final class StockDetailsMarginCloseClickListener implements
        View.OnClickListener {
    private StockDetailsMarginTradingActivity activity;

    StockDetailsMarginCloseClickListener(
            StockDetailsMarginTradingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
