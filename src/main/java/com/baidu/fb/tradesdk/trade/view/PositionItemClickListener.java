/*
 * Makes a tapped holding the stock to sell. It checks the market, stores the stock as the page's
 * trade data, shows it in the search box, and requests its quote and transaction spec. A tap on
 * the stock already chosen is ignored.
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
 * 点击持仓股票, 选为卖出股票.
 */
final class PositionItemClickListener implements AdapterView.OnItemClickListener {

    private PutPage page;

    PositionItemClickListener(PutPage page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
        // The list item is cast to PositionResult.Stock, and a null item is skipped.
        final PositionResult.Stock stock = (PositionResult.Stock) parent.getItemAtPosition(position);
        LogUtil.recordUserTapEvent(page.getContext(), "A_trade_sell_position_click",
                "A_trade_sell_position_click");
        if (stock != null) {
            // 仅在当前未选股票或选择了另一支股票时处理
            if (TextUtils.isEmpty(page.tradeStruct.stockCode) || !page.tradeStruct.stockCode.equals(stock.stockCode)) {
                // The market code is lower-cased first, so "SH" and "sz" both pass.
                if (!TextUtils.equals("sh", stock.exchangeType.toLowerCase())
                        && !TextUtils.equals("sz", stock.exchangeType.toLowerCase())) {
                    // 暂不支持非A股股票交易
                    ToastUtil.showToast("暂不支持非A股交易");
                    return;
                }
                // 先写入到参数中
                page.tradeStruct = new IntentTradeStruct(stock.stockCode, stock.stockName,
                        stock.exchangeType, 0);
                page.stockNameEdit.clearFocus();
                // The watcher is detached, since it would otherwise clear the stock name and
                // exchange type just set and reopen the search.
                page.stockNameEdit.removeTextChangedListener(page.nameWatcher);
                // The box shows the name, a space and then the code.
                page.stockNameEdit.setText(stock.stockName + " " + stock.stockCode);
                page.stockNameEdit.addTextChangedListener(page.nameWatcher);
                // The quote is requested with price "0" and type 0, and the new trade data holds 0
                // as its last field.
                page.requestQuote(page.tradeStruct.stockCode, page.tradeStruct.exchangeType,
                        "0", 0);
                page.requestTransactionSpec(page.tradeStruct.stockCode, page.tradeStruct.exchangeType);
            }
        }
    }
}
