/*
 * Click handler for the welcome screen's trade button. It shows a new default agreement fragment
 * in the host login activity.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class WelcomeTradeClickListener implements View.OnClickListener {
    private TradeLoginWelcomeFragment fragment;

    WelcomeTradeClickListener(TradeLoginWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.activity.showFragment(AgreementFragment.newDefaultInstance());
    }
}
