/*
 * Focus listener that shows the dialog's clear-password button only when focus is gained and the
 * password input holds text; in every other case the button is GONE and takes no space.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.text.TextUtils;
import android.view.View;

final class ClearButtonFocusListener implements View.OnFocusChangeListener {
    private AccountDialogFragment fragment;

    ClearButtonFocusListener(AccountDialogFragment accountDialogFragment) {
        this.fragment = accountDialogFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        fragment.clearPasswordButton.setVisibility(!TextUtils.isEmpty(fragment.passwordInput.getText()) && hasFocus ? View.VISIBLE : View.GONE);
    }
}
