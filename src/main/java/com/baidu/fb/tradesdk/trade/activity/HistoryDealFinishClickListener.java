/*
 * Click handler that finishes the history deal activity given to its constructor, whichever view
 * was clicked.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.view.View;

final class HistoryDealFinishClickListener implements View.OnClickListener {

    private HistoryDealActivity activity;

    HistoryDealFinishClickListener(HistoryDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
