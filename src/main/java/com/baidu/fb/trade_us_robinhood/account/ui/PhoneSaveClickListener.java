/*
 * Submits the entered phone number on tap. It first hides the soft keyboard through the fragment's
 * activity, then passes the fragment to the static submit helper.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.view.View;

import com.baidu.fb.trade_util.AccountCacher;

final class PhoneSaveClickListener implements View.OnClickListener {
    private TradeLoginInputPhoneFragment phoneFragment;

    PhoneSaveClickListener(TradeLoginInputPhoneFragment fragment) {
        this.phoneFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AccountCacher.hideKeyboard(phoneFragment.activity);
        TradeLoginInputPhoneFragment.submitPhone(phoneFragment);
    }
}
