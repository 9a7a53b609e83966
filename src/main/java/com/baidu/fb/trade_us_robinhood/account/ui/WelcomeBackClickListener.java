/*
 * Back-image listener on the welcome screen that returns to the previous step through the login
 * activity's goBack.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class WelcomeBackClickListener implements View.OnClickListener {
    private TradeLoginWelcomeFragment fragment;

    WelcomeBackClickListener(TradeLoginWelcomeFragment tradeLoginWelcomeFragment) {
        fragment = tradeLoginWelcomeFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.activity.goBack();
    }
}
