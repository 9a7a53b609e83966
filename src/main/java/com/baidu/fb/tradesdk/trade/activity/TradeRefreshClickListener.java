/*
 * Click handler that forwards any click to the trade activity's onTimeout method, whichever view
 * was clicked.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.view.View;

final class TradeRefreshClickListener implements View.OnClickListener {

    private TradeActivity activity;

    TradeRefreshClickListener(TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTimeout();
    }
}
