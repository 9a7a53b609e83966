/*
 * Back button on the welcome screen. It asks the host login activity to pop the current fragment.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class WelcomeBackClickListener implements View.OnClickListener {
    private TradeLoginWelcomeFragment fragment;

    WelcomeBackClickListener(TradeLoginWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.activity.popFragment();
    }
}
