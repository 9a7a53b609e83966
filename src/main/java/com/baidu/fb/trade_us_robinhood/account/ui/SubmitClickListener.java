/*
 * Click listener that triggers the account dialog's submit flow whenever the submit button is
 * tapped.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    SubmitClickListener(AccountDialogFragment accountDialogFragment) {
        fragment = accountDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.submit();
    }
}
