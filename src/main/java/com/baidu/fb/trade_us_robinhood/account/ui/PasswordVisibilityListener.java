/*
 * Checked-change listener that asks the dialog fragment to show or hide the password input's text,
 * following the new checked state of the toggle.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.widget.CompoundButton;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private AccountDialogFragment fragment;

    PasswordVisibilityListener(AccountDialogFragment accountDialogFragment) {
        fragment = accountDialogFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean showPassword) {
        fragment.setPasswordVisible(fragment.passwordInput, showPassword);
    }
}
