/*
 * Listener with two hooks: one asks for a refresh, the other receives a loaded TradeOrderInfo.
 */
package com.baidu.fb.tradesdk.trade.callback;

import com.baidu.fb.tradesdk.trade.activity.data.TradeOrderInfo;

public interface ActivityCallback {
    public void onRefresh();

    public void onLoaded(TradeOrderInfo order);
}
