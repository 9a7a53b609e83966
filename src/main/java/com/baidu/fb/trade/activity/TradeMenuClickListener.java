/*
 * Click handler that starts the trade activity's progress through onProgressStart whenever its
 * view is clicked.
 */
package com.baidu.fb.trade.activity;

import android.view.View;

final class TradeMenuClickListener implements View.OnClickListener {
    private TradeActivity activity;

    TradeMenuClickListener(TradeActivity tradeActivity) {
        this.activity = tradeActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.onProgressStart();
    }
}
