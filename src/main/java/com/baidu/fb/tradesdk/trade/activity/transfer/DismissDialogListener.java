/*
 * Closes the held TradeConfirmDialog on click through dismissAllowingStateLoss, which still works
 * after the host has saved its instance state.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.view.View;

/**
 * 点击取消的监听器
 */
final class DismissDialogListener implements View.OnClickListener {

    private TradeConfirmDialog dialog;

    DismissDialogListener(TradeConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismissAllowingStateLoss();
    }

}
