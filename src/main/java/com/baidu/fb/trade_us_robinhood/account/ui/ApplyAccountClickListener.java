/*
 * Click listener for the verify-phone screen's "apply new account" text; on a click it reads the
 * fragment's login activity and selects the AFTER_AGREEMENT open-from value.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class ApplyAccountClickListener implements View.OnClickListener {
    private TradeLoginVarifyPhoneFragment fragment;

    ApplyAccountClickListener(TradeLoginVarifyPhoneFragment tradeLoginVarifyPhoneFragment) {
        fragment = tradeLoginVarifyPhoneFragment;
    }

    @Override
    public final void onClick(View view) {
        TradeLoginActivity activity = fragment.activity;
        TradeLoginActivity.OpenFrom from = TradeLoginActivity.OpenFrom.AFTER_AGREEMENT;
    }
}
