/*
 * Cancel-button handler for the remark screen's discard dialog: it dismisses the dialog it was
 * built with, then asks the remark activity to hide the input method.
 */
package com.baidu.fb.portfolio.stockdetails.activity;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

final class DiscardDialogCancelListener implements View.OnClickListener {

    private StockDetailsRemarkActivity activity;

    /**
     * dialog
     */
    private TwoButtonDialog dialog;

    /**
     * 构造函数
     * 
     * @param activity activity
     * @param dialog 弹出框
     */
    DiscardDialogCancelListener(StockDetailsRemarkActivity activity, TwoButtonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.hideInputMethod();
    }

}
