/*
 * Watches an input field of QueryBankMoneyActivity and, after every text change, asks the activity
 * to update its OK button; the before-change and on-change callbacks do nothing.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.text.Editable;
import android.text.TextWatcher;

final class QueryMoneyTextWatcher implements TextWatcher {
    private QueryBankMoneyActivity activity;

    QueryMoneyTextWatcher(QueryBankMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.updateOkButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
