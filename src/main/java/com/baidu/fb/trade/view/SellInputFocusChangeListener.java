/*
 * Logs a tap event on every focus change of the sell name field. Only when the field gains focus
 * and owner.stockCode is non-empty does it replace nameEdit's text with the bare code and put the
 * cursor at its end.
 */
package com.baidu.fb.trade.view;

import android.text.TextUtils;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;

final class SellInputFocusChangeListener implements View.OnFocusChangeListener {
    private CallPutOrderView owner;

    SellInputFocusChangeListener(CallPutOrderView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        LogUtil.recordUserTapEvent(owner.getContext(), "A_trade_list_to_sell_click", "A_trade_list_to_sell_click");
        if (TextUtils.isEmpty(owner.stockCode) || !hasFocus) {
            return;
        }
        owner.nameEdit.setText(owner.stockCode);
        owner.nameEdit.setSelection(owner.stockCode.length());
    }
}
