/*
 * Click handler that forwards any click to the history deal activity's onTimeout method, whichever
 * view was clicked.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.view.View;

final class HistoryDealRefreshClickListener implements View.OnClickListener {

    private HistoryDealActivity activity;

    HistoryDealRefreshClickListener(HistoryDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onTimeout();
    }
}
