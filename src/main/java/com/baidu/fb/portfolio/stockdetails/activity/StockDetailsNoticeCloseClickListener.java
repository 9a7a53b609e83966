/*
 * Click handler that finishes the notice activity passed to its constructor, closing the notice
 * screen on each tap.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

final class StockDetailsNoticeCloseClickListener implements
        View.OnClickListener {
    private StockDetailsNoticeActivity activity;

    StockDetailsNoticeCloseClickListener(
            StockDetailsNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
