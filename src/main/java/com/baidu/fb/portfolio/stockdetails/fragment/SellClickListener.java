/*
 * Opens the trade screen in sell mode for the fragment's stock. The trade struct carries the code,
 * name and market with a price of 0.0. Its intent uses the sell action and is launched through the
 * gesture-enabled proxy. The sell tap is logged only after the launch call returns.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.trade.activity.TradeActivityStartProxy;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;

final class SellClickListener implements View.OnClickListener {
    private StockDetailsfragmentBase fragment;

    SellClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        IntentTradeStruct intentTrade;
        intentTrade = new IntentTradeStruct(fragment.stockCode,
                fragment.stockName, fragment.market, 0.0);

        Intent intent = IntentTradeStruct
                .createIntent(fragment.getActivity(), intentTrade,
                        "action_trade_sell");
        TradeActivityStartProxy.launchWithGesture(fragment.getActivity(),
                intent, true);
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_trade_h_sell_click", "A_trade_h_sell_click");
    }
}
