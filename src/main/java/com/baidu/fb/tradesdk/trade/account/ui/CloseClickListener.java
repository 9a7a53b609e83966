/*
 * Close handler for the account dialog. Inside a TradeLoginActivity it pops the fragment and
 * leaves the activity open. In any other host activity it finishes that activity.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    CloseClickListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if ((this.fragment.tradeActivity instanceof TradeLoginActivity)) {
            ((TradeLoginActivity) this.fragment.tradeActivity).popFragment();
            return;
        }
        this.fragment.tradeActivity.finish();
    }
}
