/*
 * Click listener for the welcome screen's account button; on a click it reads the welcome
 * fragment's login activity and selects the BEFORE_AGREEMENT open-from value.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class AccountButtonClickListener implements View.OnClickListener {
    private TradeLoginWelcomeFragment fragment;

    AccountButtonClickListener(TradeLoginWelcomeFragment tradeLoginWelcomeFragment) {
        fragment = tradeLoginWelcomeFragment;
    }

    @Override
    public final void onClick(View view) {
        TradeLoginActivity activity = fragment.activity;
        TradeLoginActivity.OpenFrom from = TradeLoginActivity.OpenFrom.BEFORE_AGREEMENT;
    }
}
