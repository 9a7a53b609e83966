package com.baidu.fb.trade.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps owner.buyVolume in step with the typed buy volume.
 */
final class BuyAmountWatcher implements TextWatcher {
    private CallPutView owner;

    BuyAmountWatcher(CallPutView owner) {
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
            // Truncates toward zero, so "99.5" gives 99; text that is not a number gives
            // 0.
            try {
                owner.buyVolume = (int) Double.valueOf(s.toString()).doubleValue();
            } catch (NumberFormatException e) {
                owner.buyVolume = 0;
            }
        } else {
            owner.buyVolume = 0;
        }
    }
}
