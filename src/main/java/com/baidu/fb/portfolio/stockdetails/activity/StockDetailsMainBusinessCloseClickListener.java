/*
 * Click handler that finishes the main business activity passed at construction, closing that
 * screen whenever the bound view is tapped.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

final class StockDetailsMainBusinessCloseClickListener implements
        View.OnClickListener {
    private StockDetailsMainBusinessActivity activity;

    StockDetailsMainBusinessCloseClickListener(
            StockDetailsMainBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
