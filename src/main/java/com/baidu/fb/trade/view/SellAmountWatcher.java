package com.baidu.fb.trade.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps owner.sellVolume in step with the typed sell volume.
 */
final class SellAmountWatcher implements TextWatcher {
    private CallPutOrderView owner;

    SellAmountWatcher(CallPutOrderView owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            // Parses as a double and truncates, so "150.9" gives 150; a non-numeric string gives
            // 0.
            try {
                owner.sellVolume = (int) Double.valueOf(s.toString()).doubleValue();
            } catch (NumberFormatException e) {
                owner.sellVolume = 0;
            }
        } else {
            owner.sellVolume = 0;
        }
    }
}
