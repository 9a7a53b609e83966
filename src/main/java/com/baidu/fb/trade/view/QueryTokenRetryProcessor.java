/*
 * Error callback for failed sellable-quantity queries; it re-sends the query when the query token
 * is renewed. It does nothing when no data arrives, when the panel's activity is gone, or when the
 * panel has no stock code.
 */
package com.baidu.fb.trade.view;

import android.text.TextUtils;

import com.baidu.fb.trade.error.TradeErrorProcessor;
import com.baidu.fb.trade.request.SellNumRequest;

final class QueryTokenRetryProcessor extends TradeErrorProcessor.ErrorCallback {

    private CallPutOrderView orderPanel;

    QueryTokenRetryProcessor(CallPutOrderView panel) {
        orderPanel = panel;
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onTokenUpdated(TradeErrorProcessor.ErrorCallbackType type, Object... data) {
        if (data == null || !orderPanel.isActivityAlive()) {
            return;
        }

        if (type == TradeErrorProcessor.ErrorCallbackType.UPDATE_QUERY_TOKEN) {
            if (!TextUtils.isEmpty(orderPanel.stockCode)) {
                // A zero price re-queries without a price and with quantity 0. Otherwise the price
                // is sent with requestType, so the reply keeps it.
                if (orderPanel.price == 0f) {
                    orderPanel.queryPutQuery(orderPanel.stockCode, null, 0, true);
                } else {
                    orderPanel.queryPutQuery(orderPanel.stockCode, String.valueOf(orderPanel.price),
                            SellNumRequest.requestType, true);
                }
            }
        }
    }
}
