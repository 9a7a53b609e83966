/*
 * Handles a tap on a position row. It logs the tap, casts the row item to PositionResult.Stock and
 * ignores null rows. If the row's code differs from owner.stockCode, it makes that stock current,
 * shows "name code" in nameEdit, queries its price and starts price polling; tapping the stock
 * already selected does nothing more.
 */
package com.baidu.fb.trade.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.trade.result.PositionResult;

final class BuyPositionItemClickListener implements AdapterView.OnItemClickListener {
    private CallPutView owner;

    BuyPositionItemClickListener(CallPutView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        LogUtil.recordUserTapEvent(owner.getContext(), "A_trade_buy_position_click", "A_trade_buy_position_click");
        PositionResult.Stock stock = (PositionResult.Stock) parent.getItemAtPosition(pos);
        if (stock == null) {
            return;
        }
        if (TextUtils.isEmpty(owner.stockCode) || !owner.stockCode.equals(stock.stockCode)) {
            owner.stockCode = stock.stockCode;
            owner.nameEdit.clearFocus();
            // priceWatcher is detached while setText runs, so it is not notified of this change,
            // and then it is attached again.
            owner.nameEdit.removeTextChangedListener(owner.priceWatcher);
            owner.nameEdit.setText(stock.stockName + " " + stock.stockCode);
            owner.nameEdit.addTextChangedListener(owner.priceWatcher);
            CallPutView.queryPriceOf(owner, owner.stockCode);
            owner.startPricePolling();
        }
    }
}
