/*
 * Routes the trade confirm dialog's buttons: Cancel calls onRefresh, Confirm passes the stored
 * order to onLoaded, and the dialog is dismissed after either.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;

import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * Description: 交易确认弹出框中点击获取取消/确认按钮的监听器
 *
 */
final class ConfirmDialogClickListener implements View.OnClickListener {

    /**
     * 交易确认弹出框引用
     */
    private TradeConfirmDialog dialog;

    ConfirmDialogClickListener(TradeConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 取消委托
        if (v.getId() == CPResourceUtil.getIdId("Cancel")) {
            dialog.listener.onRefresh();
            // dismiss, unlike cancel, does not fire the dialog's OnCancelListener, so onRefresh is
            // not called a second time.
            dialog.dismiss();
        }
        // 确认委托
        else if (v.getId() == CPResourceUtil.getIdId("Confirm")) {
            dialog.listener.onLoaded(dialog.orderData);
            dialog.dismiss();
        }
    }
}
