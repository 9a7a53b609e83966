/*
 * Cancel button of the delete-stock dialog; it only dismisses the dialog it was built with and
 * leaves the stock untouched.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 取消删除股票响应事件
 */
final class DialogDismissClickListener implements View.OnClickListener {

    private TwoButtonDialog dialog;

    DialogDismissClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
