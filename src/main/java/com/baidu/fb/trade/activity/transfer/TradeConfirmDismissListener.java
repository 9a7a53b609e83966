/*
 * Click listener that closes the confirmation dialog with dismissAllowingStateLoss, so the dismiss
 * goes through even after the host's state has been saved.
 */
package com.baidu.fb.trade.activity.transfer;

import android.view.View;

final class TradeConfirmDismissListener implements View.OnClickListener {
    private TradeConfirmDialog tradeConfirmDialog;

    TradeConfirmDismissListener(TradeConfirmDialog dialog) {
        this.tradeConfirmDialog = dialog;
    }
    @Override
    public final void onClick(final View v) {
        this.tradeConfirmDialog.dismissAllowingStateLoss();
    }
}
