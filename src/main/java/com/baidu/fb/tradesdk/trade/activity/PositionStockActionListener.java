package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.portfolio.stockdetails.activity.StockDetailActivity;
import com.baidu.fb.tradesdk.trade.callback.PositionCallback;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;
import com.baidu.fb.tradesdk.trade.result.PositionResult;
import com.baidu.fb.util.IntentListStruct;

/**
 * The position row's popup: buy and sell open the transaction page with the row's stock; the
 * quote button opens the stock screen with the row the adapter bound last.
 */
final class PositionStockActionListener extends PositionCallback {

    private PositionFragment fragment;

    PositionStockActionListener(PositionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdd(PositionResult.Stock stock) {
        openTransaction(stock, "action_trade_buy");
    }

    @Override
    public final void onRemove(PositionResult.Stock stock) {
        openTransaction(stock, "action_trade_sell");
    }

    @Override
    public final void onRefresh() {
        // The adapter keeps the row's code under stockName and its name under stockCode.
        IntentListStruct struct = new IntentListStruct();
        struct.code = stockName;
        struct.name = stockCode;
        struct.uniqueCode = stockMarket;
        struct.exchange = stockType;
        struct.asset = errorCode;
        StockDetailActivity.launch(fragment.getActivity(), struct);
    }

    private void openTransaction(PositionResult.Stock stock, String action) {
        IntentTradeStruct struct = new IntentTradeStruct(stock.stockCode, stock.stockName, stock.exchangeType, 0);
        ((TradeActivity) fragment.getActivity()).handleIntent(
                IntentTradeStruct.createIntent(fragment.getActivity(), struct, action));
    }
}
