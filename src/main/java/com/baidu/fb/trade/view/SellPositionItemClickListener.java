/*
 * Handles a tap on a sell position row. The tap is logged before the null check, so taps on rows
 * with no item are still recorded. A row whose code differs from owner.stockCode becomes the
 * current stock: nameEdit shows "name code", queryPutQuery runs for that code, and
 * refreshWhenVisible is called.
 */
package com.baidu.fb.trade.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.trade.result.PositionResult;

final class SellPositionItemClickListener implements AdapterView.OnItemClickListener {
    private CallPutOrderView owner;

    SellPositionItemClickListener(CallPutOrderView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        PositionResult.Stock stock = (PositionResult.Stock) parent.getItemAtPosition(pos);
        LogUtil.recordUserTapEvent(owner.getContext(), "A_trade_sell_position_click", "A_trade_sell_position_click");
        if (stock == null) {
            return;
        }
        if (TextUtils.isEmpty(owner.stockCode) || !owner.stockCode.equals(stock.stockCode)) {
            owner.stockCode = stock.stockCode;
            owner.nameEdit.clearFocus();
            // nameTextWatcher is detached while setText runs, so this programmatic change does not
            // reach it.
            owner.nameEdit.removeTextChangedListener(owner.nameTextWatcher);
            owner.nameEdit.setText(stock.stockName + " " + stock.stockCode);
            owner.nameEdit.addTextChangedListener(owner.nameTextWatcher);
            owner.queryPutQuery(owner.stockCode, null, 0, false);
            owner.refreshWhenVisible();
        }
    }
}
