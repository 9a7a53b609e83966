/*
 * Click listener tied to one phone-input fragment, which it holds so that a tap can reach that
 * fragment's login activity and the after-agreement open source.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class PhoneLoginActivityClickListener implements View.OnClickListener {
    private TradeLoginInputPhoneFragment phoneFragment;

    PhoneLoginActivityClickListener(TradeLoginInputPhoneFragment fragment) {
        this.phoneFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TradeLoginActivity activity = phoneFragment.activity;
        TradeLoginActivity.OpenFrom from = TradeLoginActivity.OpenFrom.AFTER_AGREEMENT;
    }

}
