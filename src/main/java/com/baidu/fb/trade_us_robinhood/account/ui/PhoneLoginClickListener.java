/*
 * Reports acceptance to the hosting login activity when the phone screen's control is tapped,
 * making the same call as the agreement accept listener.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class PhoneLoginClickListener implements View.OnClickListener {
    private TradeLoginInputPhoneFragment phoneFragment;

    PhoneLoginClickListener(TradeLoginInputPhoneFragment fragment) {
        this.phoneFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        phoneFragment.activity.onAccepted();
    }

}
