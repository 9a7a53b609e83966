/*
 * Watches a transfer fragment's input and, after each edit, asks the fragment to update its button
 * state; the other two TextWatcher callbacks do nothing.
 */
package com.baidu.fb.tradesdk.trade.activity.transfer;

import android.text.Editable;
import android.text.TextWatcher;

final class TransferTextWatcher implements TextWatcher {
    private BaseTransferFragment fragment;

    TransferTextWatcher(BaseTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        fragment.updateButtonState();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
