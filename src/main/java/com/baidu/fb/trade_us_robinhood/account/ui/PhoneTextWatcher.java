package com.baidu.fb.trade_us_robinhood.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {
    private TradeLoginInputPhoneFragment phoneFragment;

    PhoneTextWatcher(TradeLoginInputPhoneFragment fragment) {
        this.phoneFragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

    }

    /**
     * Validates the whole text after every edit, so the button state also follows pasted text and
     * deletions.
     */
    public void afterTextChanged(Editable paramEditable) {
        phoneFragment.updateButtonState(
                TradeLoginInputPhoneFragment.isInputValid(paramEditable.toString()));
    }
}
