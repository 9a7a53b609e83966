/*
 * Text watcher that lets the bank-balance activity re-evaluate its OK button after every edit.
 * Only afterTextChanged acts, once the new text is in place, and the other two callbacks do
 * nothing.
 */
package com.baidu.fb.trade.activity.transfer;

import android.text.Editable;
import android.text.TextWatcher;

final class QueryBankMoneyTextWatcher implements TextWatcher {
    private QueryBankMoneyActivity activity;

    QueryBankMoneyTextWatcher(QueryBankMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // no op.
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // no op.
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        this.activity.updateOkButton();
    }
}
