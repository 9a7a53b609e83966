/*
 * Click handler for the welcome screen's account button. It starts account opening through the
 * host activity as BEFORE_AGREEMENT.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class WelcomeAccountClickListener implements View.OnClickListener {
    private TradeLoginWelcomeFragment fragment;

    WelcomeAccountClickListener(TradeLoginWelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.activity.openAccount(TradeLoginActivity.OpenFrom.BEFORE_AGREEMENT);
    }
}
