/*
 * Focus listener that controls the dialog's clear-account button.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.text.TextUtils;
import android.view.View;

final class FieldFocusListener implements View.OnFocusChangeListener {
    private AccountDialogFragment fragment;

    FieldFocusListener(AccountDialogFragment accountDialogFragment) {
        fragment = accountDialogFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The button is VISIBLE only when all three conditions hold: the style is NORMAL, the
        // account text is non-empty and focus is gained. For example, under any other style it
        // stays GONE even with text and focus.
        fragment.clearAccountButton.setVisibility(fragment.style == AccountDialogFragment.Style.NORMAL && !TextUtils.isEmpty(fragment.accountInput.getText()) && hasFocus ? View.VISIBLE : View.GONE);
    }
}
