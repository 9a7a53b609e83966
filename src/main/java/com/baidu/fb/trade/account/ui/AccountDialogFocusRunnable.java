/*
 * Runnable that passes one text field to the dialog's toggleKeyboard with a focus flag that is
 * always true, since only the constructor sets it.
 */
package com.baidu.fb.trade.account.ui;

import android.widget.EditText;

/**
 * 焦点变换动作
 */
final class AccountDialogFocusRunnable implements Runnable {
    private AccountDialogFragment dialog;

    private EditText text;

    private boolean focus;

    AccountDialogFocusRunnable(AccountDialogFragment dialog, EditText text) {
        this.dialog = dialog;
        this.text = text;
        this.focus = true;
    }

    @Override
    public final void run() {
        dialog.toggleKeyboard(text, focus);
    }
}
