/*
 * Revalidates the login form after each edit to the account field. It checks the new account text
 * and the password field's current text, so the dialog's buttons reflect both fields together.
 */
package com.baidu.fb.trade.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.fb.util.StringInputChecker;

final class AccountNameTextWatcher implements TextWatcher {

    private AccountDialogFragment fragment;

    AccountNameTextWatcher(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 字符串改变的时候
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 在更改字符串之前
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // 改变字符串之后
        StringInputChecker.ERROR accountValidation = fragment.usernameChecker.check(s.toString());
        // The password is read from its own field because only the account text arrived in this
        // callback; updateButtons needs both results at once.
        StringInputChecker.ERROR pwdValidation = fragment.passwordChecker.check(fragment.passwordEdit.getText().toString());
        AccountDialogFragment.updateButtons(fragment, accountValidation, pwdValidation);
    }
}
