/*
 * Relays a click to the dialog's okListener as a BUTTON_POSITIVE press on the dialog's underlying
 * Dialog. When okListener is null, the click does nothing.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.content.DialogInterface;
import android.view.View;

/**
 * 点击确定的监听器
 */
final class ConfirmClickListener implements View.OnClickListener {

    private TradeConfirmDialog dialog;

    ConfirmClickListener(TradeConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.okListener != null) {
            this.dialog.okListener.onClick(this.dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
        }
    }

}
