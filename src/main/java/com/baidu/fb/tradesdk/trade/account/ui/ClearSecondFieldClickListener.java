/*
 * Click handler that empties the dialog's account-ID field and gives it focus again, so the user
 * can retype straight away.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class ClearSecondFieldClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    ClearSecondFieldClickListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.accountIdEdit.setText("");
        this.fragment.accountIdEdit.requestFocus();
    }
}
