/*
 * Click handler that starts a login on the account dialog by calling doLogin directly, with no
 * enabled check of its own.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    SubmitClickListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.doLogin();
    }
}
