/*
 * Click handler that finishes the history deal activity directly when its view is clicked,
 * whichever view that is.
 */
package com.baidu.fb.trade.activity;

import android.view.View;

final class HistoryDealCloseListener implements View.OnClickListener {
    private HistoryDealActivity activity;

    HistoryDealCloseListener(HistoryDealActivity historyDealActivity) {
        activity = historyDealActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
