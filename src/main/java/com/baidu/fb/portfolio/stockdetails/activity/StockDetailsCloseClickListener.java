/*
 * Click handler that finishes the stock detail activity it was built with, closing the screen on
 * any tap.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

final class StockDetailsCloseClickListener implements View.OnClickListener {
    private StockDetailActivity activity;

    StockDetailsCloseClickListener(StockDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
