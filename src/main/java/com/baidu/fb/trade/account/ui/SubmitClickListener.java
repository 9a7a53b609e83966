/*
 * Sends the login through the dialog's submitLogin when the submit button is clicked, the same
 * call that the keyboard's Done action makes.
 */
package com.baidu.fb.trade.account.ui;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    SubmitClickListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.submitLogin();
    }

}
