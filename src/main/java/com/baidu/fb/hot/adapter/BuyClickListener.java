/*
 * Handles a tap on a stock's buy button. It reads the ConceptStock stored in the tapped view's tag
 * and builds a buy trade intent from that stock's code, name, exchange and close price. It then
 * starts the trade screen with the adapter's context and records a tap event. ConceptStockAdapter
 * shares one instance across all rows and sets each button's tag before attaching it.
 */
package com.baidu.fb.hot.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.trade.activity.TradeActivityStartProxy;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;

import dalberen.pb.ConceptStock;

/**
 * 买入点击事件
 */
final class BuyClickListener implements View.OnClickListener {
    ConceptStockAdapter adapter;
    /**
     * constructor
     */
    BuyClickListener(ConceptStockAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The trade launch and the tap log run only when CommonEnv.isAnimationEnabled() is true;
        // otherwise the tap does nothing.
        if (CommonEnv.isAnimationEnabled()) {
            tradeOnFunc(v);
        }
    }

    /**
     * 处理买入点击后的操作
     */
    private void tradeOnFunc(View v) {
        CommonEnv.isTrialMode();
            // The tag must be the ConceptStock set in ConceptStockAdapter.getView, and its close
            // must be non-null because floatValue() unboxes it.
            ConceptStock tempStock = (ConceptStock) v.getTag();
            IntentTradeStruct intentTradeStruct =
                    new IntentTradeStruct(tempStock.stockCode, tempStock.stockName,
                            tempStock.exchange, tempStock.close.floatValue());
            Intent intent = IntentTradeStruct.createIntent(adapter.context, intentTradeStruct,
                    "action_trade_buy");
            TradeActivityStartProxy.launchWithGesture(adapter.context, intent, true);
            
        LogUtil.recordUserTapEvent(adapter.context, "A_trade_h_buy_click", "A_trade_h_buy_click");
    }
}
