/*
 * Logs a tap event on every focus change, gained or lost. Only when the field gains focus and
 * owner.stockCode is non-empty does it replace nameEdit's text with the bare stock code and put
 * the cursor at its end.
 */
package com.baidu.fb.trade.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class BuyInputFocusChangeListener implements View.OnFocusChangeListener {
    private CallPutView owner;

    BuyInputFocusChangeListener(CallPutView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        LogUtil.recordUserTapEvent(owner.getContext(), "A_trade_list_to_buy_click", "A_trade_list_to_buy_click");
        if (TextUtils.isEmpty(owner.stockCode) || !hasFocus) {
            return;
        }
        owner.nameEdit.setText(owner.stockCode);
        owner.nameEdit.setSelection(owner.stockCode.length());
    }
}
