/*
 * Runnable that, when run, asks the dialog fragment to focus the stored EditText; the constructor
 * always sets select-all, so the whole text is selected.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.widget.EditText;

final class DelayedFocusRunnable implements Runnable {
    private AccountDialogFragment dialog;
    private boolean selectAll;
    private EditText text;

    DelayedFocusRunnable(AccountDialogFragment accountDialogFragment, EditText currentFocus) {
        dialog = accountDialogFragment;
        text = currentFocus;
        selectAll = true;
    }

    @Override
    public final void run() {
        dialog.focusField(text, selectAll);
    }
}
