/*
 * Text watcher for the account-ID field. After each edit it re-checks the new ID and also the
 * current password. Both errors go to updateButtons, so the dialog's buttons always reflect the
 * two fields together. Only afterTextChanged does any work.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.fb.tradesdk.util.StringInputChecker;

final class FirstFieldTextWatcher implements TextWatcher {
    private AccountDialogFragment fragment;

    FirstFieldTextWatcher(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AccountDialogFragment.AccountIdChecker nameChecker = this.fragment.accountIdChecker;
        StringInputChecker.ERROR nameError = nameChecker.check(editable.toString());
        AccountDialogFragment dialogFragment = this.fragment;
        AccountDialogFragment.PasswordChecker passwordChecker = this.fragment.pwdChecker;
        // The password is read from its own field, because this edit only carries the ID text.
        String passwd = this.fragment.pwdEdit.getText().toString();
        StringInputChecker.ERROR passwdError = passwordChecker.check(passwd);
        dialogFragment.updateButtons(nameError, passwdError);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
