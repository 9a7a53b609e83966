/*
 * When the trade confirm dialog is cancelled by back or an outside touch, calls the dialog
 * callback's onRefresh, just as the dialog's own Cancel button does.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.content.DialogInterface;

/**
 * Description: 提交买入卖出确认弹出框被取消的监听器
 *
 */
final class ConfirmDialogCancelListener implements DialogInterface.OnCancelListener {

    /**
     * 交易确认弹出框引用
     */
    private TradeConfirmDialog dialog;

    ConfirmDialogCancelListener(TradeConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.listener.onRefresh();
    }
}
