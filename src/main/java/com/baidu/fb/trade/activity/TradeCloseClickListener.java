/*
 * Click handler that finishes the trade activity with a plain finish() whenever its view is
 * clicked.
 */
package com.baidu.fb.trade.activity;

import android.view.View;

final class TradeCloseClickListener implements View.OnClickListener {
    private TradeActivity activity;

    TradeCloseClickListener(TradeActivity tradeActivity) {
        this.activity = tradeActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
