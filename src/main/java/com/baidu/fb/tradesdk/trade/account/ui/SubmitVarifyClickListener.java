/*
 * Click handler for the verification screen's login button. It hides the soft keyboard first, then
 * submits the typed code through submitCode, which checks the network.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.view.View;

import com.baidu.fb.trade_util.AccountCacher;

final class SubmitVarifyClickListener implements View.OnClickListener {
    private TradeLoginVarifyPhoneFragment fragment;

    SubmitVarifyClickListener(TradeLoginVarifyPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AccountCacher.hideKeyboard(this.fragment.activity);
        TradeLoginVarifyPhoneFragment.submitCode(this.fragment);
    }
}
