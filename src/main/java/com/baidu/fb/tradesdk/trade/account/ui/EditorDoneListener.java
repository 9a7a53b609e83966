/*
 * Keyboard action handler for the account dialog that treats the Done action as a login submit,
 * but only while the bind button is enabled.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorDoneListener implements TextView.OnEditorActionListener {
    private AccountDialogFragment fragment;

    EditorDoneListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // 6 is EditorInfo.IME_ACTION_DONE. Done is reported as handled even when the button is
        // disabled and no login starts. Any other action returns false and gets default handling.
        if (actionId == 6) {
            handled = true;
            boolean enabled = this.fragment.bindButton.isEnabled();
            if (enabled) {
                this.fragment.doLogin();
            }
        }
        return handled;
    }
}
