/*
 * Click listener that empties the dialog's password input and moves focus back to it, ready for
 * new input.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class ClearSecondFieldClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    ClearSecondFieldClickListener(AccountDialogFragment accountDialogFragment) {
        this.fragment = accountDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.passwordInput.setText("");
        fragment.passwordInput.requestFocus();
    }
}
