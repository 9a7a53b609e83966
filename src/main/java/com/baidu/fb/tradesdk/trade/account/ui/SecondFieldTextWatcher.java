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
        AccountDialogFragment.PasswordChecker passwordChecker = this.fragment.passwordChecker;
        StringInputChecker.ERROR passwdError = AccountDialogFragment.PasswordChecker.check(editable.toString());
        AccountDialogFragment dialogFragment = this.fragment;
        AccountDialogFragment.AccountNameChecker nameChecker = this.fragment.nameChecker;
        String account = this.fragment.secondField.getText().toString();
        StringInputChecker.ERROR nameError = AccountDialogFragment.AccountNameChecker.check(account);
        AccountDialogFragment.updateErrors(dialogFragment, nameError, passwdError);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
