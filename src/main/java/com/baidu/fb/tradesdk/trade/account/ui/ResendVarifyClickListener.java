/*
 * Click handler on the verification screen that asks for a new code through the fragment's static
 * resendCode, which checks the network first.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class ResendVarifyClickListener implements View.OnClickListener {
    private TradeLoginVarifyPhoneFragment fragment;

    ResendVarifyClickListener(TradeLoginVarifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TradeLoginVarifyPhoneFragment.resendCode(this.fragment);
    }
}
