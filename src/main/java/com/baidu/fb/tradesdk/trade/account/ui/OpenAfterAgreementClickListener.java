/*
 * Click handler in the account dialog that starts account opening as AFTER_AGREEMENT. It does so
 * only when the dialog's host is a TradeLoginActivity; under any other host the click does
 * nothing.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class OpenAfterAgreementClickListener implements View.OnClickListener {
    private AccountDialogFragment fragment;

    OpenAfterAgreementClickListener(AccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if ((this.fragment.tradeActivity != null) && ((this.fragment.tradeActivity instanceof TradeLoginActivity))) {
            ((TradeLoginActivity) this.fragment.tradeActivity).openAccount(TradeLoginActivity.OpenFrom.AFTER_AGREEMENT);
        }
    }
}
