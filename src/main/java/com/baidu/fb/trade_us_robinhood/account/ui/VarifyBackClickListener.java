/*
 * Back-image listener on the verify-phone screen that returns to the previous step through the
 * login activity's goBack.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class VarifyBackClickListener implements View.OnClickListener {
    private TradeLoginVarifyPhoneFragment fragment;

    VarifyBackClickListener(TradeLoginVarifyPhoneFragment tradeLoginVarifyPhoneFragment) {
        fragment = tradeLoginVarifyPhoneFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.activity.goBack();
    }
}
