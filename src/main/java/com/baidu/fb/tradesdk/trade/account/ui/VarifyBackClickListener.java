/*
 * Back button on the verification screen. It asks the host login activity to pop the current
 * fragment.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

final class VarifyBackClickListener implements View.OnClickListener {
    private TradeLoginVarifyPhoneFragment fragment;

    VarifyBackClickListener(TradeLoginVarifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.activity.popFragment();
    }
}
