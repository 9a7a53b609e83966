/*
 * Click listener for the welcome screen's trade button that asks the login activity to show a new
 * AgreementFragment.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class TradeButtonClickListener implements View.OnClickListener {
    private TradeLoginWelcomeFragment fragment;

    TradeButtonClickListener(TradeLoginWelcomeFragment tradeLoginWelcomeFragment) {
        fragment = tradeLoginWelcomeFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.activity.showFragment(AgreementFragment.newInstance());
    }
}
