/*
 * Closes the two-button dialog it was built with when the bound view is clicked; it holds no other
 * state.
 */
package com.baidu.fb.market.fragment;

import android.view.View;

import com.baidu.fb.widget.TwoButtonDialog;

/**
 * 对话框关闭按钮监听器
 */
final class DialogDismissClickListener implements View.OnClickListener {

    /**
     * Set once by the constructor; the same dialog is dismissed on each click.
     */
    private TwoButtonDialog dialog;

    /**
     * 对话框关闭按钮监听器
     */
    DialogDismissClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
