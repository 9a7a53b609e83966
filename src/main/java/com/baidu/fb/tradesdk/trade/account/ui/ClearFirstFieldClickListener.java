/*
 * Click handler that empties the dialog's password field and gives it focus again, so the user can
 * retype straight away.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class ClearFirstFieldClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    ClearFirstFieldClickListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.pwdEdit.setText("");
        this.fragment.pwdEdit.requestFocus();
    }
}
