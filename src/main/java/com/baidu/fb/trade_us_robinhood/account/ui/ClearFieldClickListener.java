/*
 * Click listener that empties the dialog's account input and then puts focus back on it, so the
 * user can type again at once.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class ClearFieldClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    ClearFieldClickListener(AccountDialogFragment accountDialogFragment) {
        fragment = accountDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.accountInput.setText("");
        fragment.accountInput.requestFocus();
    }
}
