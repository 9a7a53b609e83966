/*
 * Click handler that finishes the F10 data activity passed to its constructor, so a tap simply
 * closes that screen.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

final class StockDetailsF10CloseClickListener implements View.OnClickListener {
    private StockDetailsF10DataActivity activity;

    StockDetailsF10CloseClickListener(StockDetailsF10DataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
