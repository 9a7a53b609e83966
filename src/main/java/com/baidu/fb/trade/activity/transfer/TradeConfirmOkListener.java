/*
 * Click listener for the confirm button that forwards the click to the dialog's confirmListener as
 * a BUTTON_POSITIVE press on the underlying Dialog, and does nothing when no listener has been
 * set.
 */
package com.baidu.fb.trade.activity.transfer;

import android.content.DialogInterface;
import android.view.View;

final class TradeConfirmOkListener implements View.OnClickListener {
    private TradeConfirmDialog tradeConfirmDialog;

    TradeConfirmOkListener(TradeConfirmDialog dialog) {
        this.tradeConfirmDialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        if (this.tradeConfirmDialog.confirmListener != null) {
            this.tradeConfirmDialog.confirmListener.onClick(this.tradeConfirmDialog.getDialog(),
                    DialogInterface.BUTTON_POSITIVE);
        }
    }
}
