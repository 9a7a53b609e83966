/*
 * Text watcher that has the transfer fragment recompute its button state after each edit; only
 * afterTextChanged acts, and the other two callbacks are empty.
 */
package com.baidu.fb.trade.activity.transfer;

import android.text.Editable;
import android.text.TextWatcher;

final class TransferFragmentTextWatcher implements TextWatcher {
    private BaseTransferFragment fragment;

    TransferFragmentTextWatcher(BaseTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // no op.
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        // no op.
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.fragment.updateButtonState();
    }
}
