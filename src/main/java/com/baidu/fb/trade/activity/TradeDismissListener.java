/*
 * Dialog dismiss listener that closes the trade activity through finishSafely, so dismissing the
 * dialog in any way also leaves the screen.
 */
package com.baidu.fb.trade.activity;

import android.content.DialogInterface;

final class TradeDismissListener implements DialogInterface.OnDismissListener {
    private AbstractTradeActivity activity;

    TradeDismissListener(AbstractTradeActivity abstractTradeActivity) {
        this.activity = abstractTradeActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.finishSafely();

    }
}
