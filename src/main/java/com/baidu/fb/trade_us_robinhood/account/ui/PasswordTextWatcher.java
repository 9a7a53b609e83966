/*
 * Re-validates the login form after each edit of the password field, pairing the new password's
 * result with a fresh check of the account text.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.fb.tradesdk.util.StringInputChecker;

final class PasswordTextWatcher implements TextWatcher {
    private AccountDialogFragment fragment;

    PasswordTextWatcher(AccountDialogFragment accountDialogFragment) {
        fragment = accountDialogFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        StringInputChecker.ERROR passwordError = AccountDialogFragment.PasswordValidator.validate(editable.toString());
        // Both results go to the fragment in account-then-password order, the same order the
        // account watcher uses, so either field's edit produces an identical combined update.
        fragment.updateInputState(AccountDialogFragment.AccountValidator.validate(fragment.accountInput.getText().toString()), passwordError);
    }
}
