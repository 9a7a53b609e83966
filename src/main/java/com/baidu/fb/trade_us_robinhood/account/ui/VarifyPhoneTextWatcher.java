/*
 * Text watcher on the verification-code input that re-evaluates the screen's buttons after every
 * change to the code.
 */
package com.baidu.fb.trade_us_robinhood.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class VarifyPhoneTextWatcher implements TextWatcher {
    private TradeLoginVarifyPhoneFragment fragment;

    VarifyPhoneTextWatcher(TradeLoginVarifyPhoneFragment tradeLoginVarifyPhoneFragment) {
        fragment = tradeLoginVarifyPhoneFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Any non-empty text counts as enough, so a single digit enables the confirm button, while
        // an empty field passes false and disables it.
        fragment.updateButtons(!TextUtils.isEmpty(editable.toString()));
    }
}
