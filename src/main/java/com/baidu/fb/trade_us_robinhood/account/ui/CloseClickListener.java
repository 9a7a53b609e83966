/*
 * Click listener that closes the account dialog by leaving its host activity.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    CloseClickListener(AccountDialogFragment accountDialogFragment) {
        fragment = accountDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        // A TradeLoginActivity host steps back through its own goBack flow; any other host is
        // simply finished.
        if (fragment.activity instanceof TradeLoginActivity) {
            ((TradeLoginActivity) fragment.activity).goBack();
        } else {
            fragment.activity.finish();
        }
    }
}
