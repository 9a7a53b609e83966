/*
 * Lets the keyboard's Done action submit the login, but only while the bind button is enabled, so
 * the keyboard path follows the same validation that enables that button.
 */
package com.baidu.fb.trade.account.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 编辑框完成事件监听
 */
final class EditorDoneActionListener implements TextView.OnEditorActionListener {
    private AccountDialogFragment fragment;

    EditorDoneActionListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Done counts as handled even when the button is disabled; every other action id
            // returns false and keeps its default behavior.
            handled = true;
            if (fragment.bindButton.isEnabled()) {
                fragment.submitLogin();
            }
        }
        return handled;
    }
}
