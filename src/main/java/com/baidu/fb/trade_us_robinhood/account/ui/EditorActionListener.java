/*
 * Editor-action listener that submits the account dialog from the keyboard's action key.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
    private AccountDialogFragment fragment;

    EditorActionListener(AccountDialogFragment accountDialogFragment) {
        fragment = accountDialogFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only action id 6 is consumed; any other id returns false, so the system's default
        // handling still runs.
        boolean handled = actionId == 6;
        // Submitting only while the submit button is enabled keeps the keyboard path behind the
        // same gate as a tap.
        if (handled && fragment.submitButton.isEnabled()) {
            fragment.submit();
        }
        return handled;
    }
}
