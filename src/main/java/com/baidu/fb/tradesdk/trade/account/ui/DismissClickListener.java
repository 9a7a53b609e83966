/*
 * Click handler that dismisses the account dialog fragment it was built with, with no other
 * checks.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    DismissClickListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.dismiss();
    }
}
