/*
 * Click handler that empties the dialog's password field and puts focus back on it, so the user
 * can type again at once.
 */
package com.baidu.fb.trade.account.ui;

import android.view.View;

/**
 * 清除输入框内容
 */
final class AccountDialogClearListener implements View.OnClickListener {
    private AccountDialogFragment dialog;

    AccountDialogClearListener(AccountDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.passwordEdit.setText("");
        dialog.passwordEdit.requestFocus();
    }
}
