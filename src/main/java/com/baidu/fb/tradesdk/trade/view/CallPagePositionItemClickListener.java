/*
 * Switches the page to a stock tapped in the holdings list. The tapped row is ignored when empty
 * or equal to the current stock, and rejected with a toast unless its exchange type is sh or sz.
 * Otherwise a fresh trade struct replaces the page's, the name field shows name and code, and a
 * quote request with price "0" and a trading-spec request go out for the new stock.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;
import com.baidu.fb.tradesdk.trade.result.PositionResult;

/**
 * 点击持仓股票
 */
final class CallPagePositionItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * {@link com.baidu.fb.tradesdk.trade.view.CallPage}
     */
    private CallPage page;

    /**
     * 构造函数
     */
    CallPagePositionItemClickListener(CallPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
        LogUtil.recordUserTapEvent(page.getContext(), "A_trade_buy_position_click", "A_trade_buy_position_click");

        PositionResult.Stock data = (PositionResult.Stock) parent.getItemAtPosition(position);

        /* 当前数据项无数据 */
        if (data == null) {
            return;
        }
        /* 点击同一个股票 */
        if (!TextUtils.isEmpty(page.tradeStruct.stockCode) && page.tradeStruct.stockCode.equals(data.stockCode)) {
            return;
        }
        /* 非沪，深的股票代码 */
        if (!TextUtils.equals("sh", data.exchangeType.toLowerCase())
                && !TextUtils.equals("sz", data.exchangeType.toLowerCase())) {
            ToastUtil.showToast("暂不支持非A股交易");
            return;
        }
        /*
         * 当前显示的股票切换
		 */
        page.tradeStruct = new IntentTradeStruct(data.stockCode, data.stockName, data.exchangeType, 0);
        // Focus is cleared first, and the name watcher detached while the text is set, so setting
        // the display text does not fire it.
        page.nameEdit.clearFocus();
        page.nameEdit.removeTextChangedListener(page.nameWatcher);
        page.nameEdit.setText(data.stockName + " " + data.stockCode);
        page.nameEdit.addTextChangedListener(page.nameWatcher);
        page.sendOrderRequest(page.tradeStruct.stockCode, page.tradeStruct.exchangeType, "0", 0);
        page.requestTransactionSpec(page.tradeStruct.stockCode, page.tradeStruct.exchangeType);
    }
}
