/*
 * Click listener tied to one agreement fragment, which it holds so that a tap can reach that
 * fragment's login activity and the after-agreement open source.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class AgreementOpenClickListener implements View.OnClickListener {

    private AgreementFragment agreementFragment;

    AgreementOpenClickListener(AgreementFragment fragment) {
        this.agreementFragment = fragment;
    }

    public final void onClick(View view) {
        TradeLoginActivity activity = agreementFragment.activity;
        TradeLoginActivity.OpenFrom from = TradeLoginActivity.OpenFrom.AFTER_AGREEMENT;
    }
}
