package com.baidu.fb.trade.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * The sell form's stock field, as tradesdk's CodeTextWatcher: an edit shows the clear button, and a
 * typed code replaces the stock picked before, whose quote is dropped.
 */
final class SellCodeWatcher implements TextWatcher {
    private CallPutOrderView owner;

    SellCodeWatcher(CallPutOrderView view) {
        owner = view;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        owner.clearButton.setVisibility(View.VISIBLE);
        if (!TextUtils.equals(s, owner.stockCode)) {
            owner.stockCode = TextUtils.isEmpty(s) ? null : s.toString();
            owner.putQuery = null;
        }
    }
}
