/*
 * After each edit of the code field, passes the fragment and the static hasText result for the
 * full current text to refreshButtons. The other two TextWatcher callbacks do nothing.
 */
package com.baidu.fb.tradesdk.trade.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入验证码输入框的监听器
 *
 */
final class VerifyPhoneTextWatcher implements TextWatcher {

    private TradeLoginVarifyPhoneFragment fragment;

    VerifyPhoneTextWatcher(TradeLoginVarifyPhoneFragment fragment) {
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
        TradeLoginVarifyPhoneFragment.refreshButtons(this.fragment, TradeLoginVarifyPhoneFragment.hasText(s.toString()));
    }
}
