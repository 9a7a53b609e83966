/*
 * Opens the trade screen in buy mode for the fragment's stock. A trade struct is built from the
 * stock code, name and market with a price of 0.0. It is turned into an intent with the buy action
 * and launched through the gesture-enabled proxy. The buy tap is logged only after the launch call
 * returns.
 */
package com.baidu.fb.portfolio.stockdetails.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.trade.activity.TradeActivityStartProxy;
import com.baidu.fb.tradesdk.trade.helper.IntentTradeStruct;

final class BuyClickListener implements View.OnClickListener {
    private StockDetailsfragmentBase fragment;

    BuyClickListener(StockDetailsfragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        IntentTradeStruct intentTrade;
        intentTrade = new IntentTradeStruct(fragment.stockCode,
                fragment.stockName, fragment.market, 0.0);

        Intent intent = IntentTradeStruct
                .createIntent(fragment.getActivity(), intentTrade,
                        "action_trade_buy");

        TradeActivityStartProxy.launchWithGesture(fragment.getActivity(),
                intent, true);
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_trade_s_buy_click", "A_trade_s_buy_click");
    }
}
