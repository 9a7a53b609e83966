/*
 * Runnable wrapper around the dialog's focusField call, so focusing can be run later. The
 * constructor fixes showInput to true, so input is always requested.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.widget.EditText;

final class FocusRunnable implements Runnable {
    private EditText editText;
    private AccountDialogFragment fragment;
    private boolean showInput;

    FocusRunnable(AccountDialogFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
        this.showInput = true;
    }

    @Override
    public final void run() {
        this.fragment.focusField(this.editText, this.showInput);
    }
}
