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
        AccountDialogFragment.AccountNameChecker nameChecker = this.fragment.nameChecker;
        StringInputChecker.ERROR nameError = AccountDialogFragment.AccountNameChecker.check(editable.toString());
        AccountDialogFragment dialogFragment = this.fragment;
        AccountDialogFragment.PasswordChecker passwordChecker = this.fragment.passwordChecker;
        String passwd = this.fragment.firstField.getText().toString();
        StringInputChecker.ERROR passwdError = AccountDialogFragment.PasswordChecker.check(passwd);
        AccountDialogFragment.updateErrors(dialogFragment, nameError, passwdError);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
