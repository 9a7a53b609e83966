/*
 * Click listener that dismisses the account dialog fragment whenever the attached view is tapped.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    DismissClickListener(AccountDialogFragment accountDialogFragment) {
        fragment = accountDialogFragment;
    }

    @Override
    public final void onClick(View dialog) {
        fragment.dismiss();
    }
}
