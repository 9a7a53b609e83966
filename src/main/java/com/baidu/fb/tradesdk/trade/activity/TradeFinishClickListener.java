/*
 * Click handler that finishes the trade activity given to its constructor, whichever view was
 * clicked.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.view.View;

final class TradeFinishClickListener implements View.OnClickListener {

    private TradeActivity activity;

    TradeFinishClickListener(TradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
