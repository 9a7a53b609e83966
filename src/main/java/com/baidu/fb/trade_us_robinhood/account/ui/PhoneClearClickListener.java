/*
 * Empties the phone field on tap and hides its delete control with INVISIBLE rather than GONE, so
 * the control keeps its space in the layout.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

final class PhoneClearClickListener implements View.OnClickListener {
    private TradeLoginInputPhoneFragment phoneFragment;

    PhoneClearClickListener(TradeLoginInputPhoneFragment fragment) {
        this.phoneFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        phoneFragment.phoneEdit.setText("");
        phoneFragment.deleteView.setVisibility(View.INVISIBLE);
    }

}
