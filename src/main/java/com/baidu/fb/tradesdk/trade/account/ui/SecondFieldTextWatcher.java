/*
 * Text watcher for the password field, the mirror of the account-ID watcher. After each edit it
 * checks the new password and the current ID text. It passes both errors to updateButtons, always
 * with the ID error first and the password error second.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.fb.tradesdk.util.StringInputChecker;

final class SecondFieldTextWatcher implements TextWatcher {
    private AccountDialogFragment fragment;

    SecondFieldTextWatcher(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AccountDialogFragment.PasswordChecker passwordChecker = this.fragment.pwdChecker;
        StringInputChecker.ERROR passwdError = passwordChecker.check(editable.toString());
        AccountDialogFragment dialogFragment = this.fragment;
        AccountDialogFragment.AccountIdChecker nameChecker = this.fragment.accountIdChecker;
        // The ID is read from its own field, because this edit only carries the password.
        String account = this.fragment.accountIdEdit.getText().toString();
        StringInputChecker.ERROR nameError = nameChecker.check(account);
        dialogFragment.updateButtons(nameError, passwdError);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
