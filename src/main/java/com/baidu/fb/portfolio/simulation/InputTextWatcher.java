/*
 * Sends the stock code field's full text to AddTransactionActivity.onSearchTextChanged after every
 * edit. The other two TextWatcher callbacks are left empty because only the finished text is used,
 * so every change, including one made by setText, reaches the handler.
 */
package com.baidu.fb.portfolio.simulation;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher {

    private AddTransactionActivity activity;

    InputTextWatcher(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public final void afterTextChanged(Editable s) {
        AddTransactionActivity.onSearchTextChanged(activity, activity.stockCodeInput, s.toString());
    }
}
