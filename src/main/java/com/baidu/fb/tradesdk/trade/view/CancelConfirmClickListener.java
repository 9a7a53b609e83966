/*
 * Routes the two buttons of the cancel-order confirm dialog: Cancel calls the dialog callback's
 * clearData, Confirm calls applyData with the dialog's pending cancel data, and either path then
 * dismisses the dialog.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.view.View;

import com.baidu.fb.trade_util.CPResourceUtil;

/**
 * Description: 撤单确认弹出框中点击获取取消/确认按钮的监听器
 *
 */
final class CancelConfirmClickListener implements View.OnClickListener {

    /**
     * 撤单确认弹出框引用
     */
    private CancelConfirmDialog dialog;

    CancelConfirmClickListener(CancelConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id fall through and do nothing.
        if (v.getId() == CPResourceUtil.getIdId("Cancel")) {
            // 取消撤单
            dialog.listener.clearData();
            dialog.dismiss();
        } else if (v.getId() == CPResourceUtil.getIdId("Confirm")) {
            // 提交撤单
            dialog.listener.applyData(dialog.cancelData);
            dialog.dismiss();
        }
    }
}
