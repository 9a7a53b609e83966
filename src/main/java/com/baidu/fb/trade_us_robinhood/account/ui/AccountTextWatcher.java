/*
 * Re-validates the login form after each edit of the account field and hands both validation
 * results to the dialog fragment, so the fragment can refresh its input state.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.fb.tradesdk.util.StringInputChecker;

final class AccountTextWatcher implements TextWatcher {
    private AccountDialogFragment fragment;

    AccountTextWatcher(AccountDialogFragment accountDialogFragment) {
        this.fragment = accountDialogFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        StringInputChecker.ERROR accountError = AccountDialogFragment.AccountValidator.validate(editable.toString());
        // The password is read fresh from its own field so that the combined state reflects both
        // inputs, not just the one being edited.
        StringInputChecker.ERROR passwordError = AccountDialogFragment.PasswordValidator.validate(fragment.passwordInput.getText().toString());
        fragment.updateInputState(accountError, passwordError);
    }
}
