/*
 * Toolbar right-text handler on the verification screen. It starts account opening as
 * AFTER_AGREEMENT through the host login activity.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class VarifyOpenAgreementClickListener implements View.OnClickListener {
    private TradeLoginVarifyPhoneFragment fragment;

    VarifyOpenAgreementClickListener(TradeLoginVarifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.activity.openAccount(TradeLoginActivity.OpenFrom.AFTER_AGREEMENT);
    }
}
