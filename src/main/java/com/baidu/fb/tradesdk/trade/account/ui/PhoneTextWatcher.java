/*
 * Keeps the phone page's button state in step with the input. After every edit, the full current
 * text goes through the fragment's isPhoneNotEmpty check, and the result goes to
 * updateButtonState.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入手机号页面，手机号输入框的监听器
 *
 */
final class PhoneTextWatcher implements TextWatcher {

    private TradeLoginInputPhoneFragment fragment;

    PhoneTextWatcher(TradeLoginInputPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.fragment.updateButtonState(TradeLoginInputPhoneFragment.isPhoneNotEmpty(s.toString()));
    }
}
