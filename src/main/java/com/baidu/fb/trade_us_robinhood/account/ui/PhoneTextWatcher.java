/*
 * Keeps the phone screen's button state in step with the typed text. After each edit, the whole
 * current text goes through the fragment's static validity test, and the result is passed to the
 * fragment's button-state update.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class PhoneTextWatcher implements TextWatcher {
    private TradeLoginInputPhoneFragment phoneFragment;

    PhoneTextWatcher(TradeLoginInputPhoneFragment fragment) {
        this.phoneFragment = fragment;
    }

    /**
     * Only the final text is needed, so the per-change callbacks do nothing.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    public void afterTextChanged(Editable editable) {
        phoneFragment.updateButtonState(
                TradeLoginInputPhoneFragment.isInputValid(editable.toString()));
    }
}
