/*
 * Adapts the result of a query-token request to an ErrorCallback. A failure ends the caller's wait
 * through onFinished, while onAccountError passes the account and the new query token on as
 * UPDATE_QUERY_TOKEN. TradeErrorProcessor creates it for error codes 10702 to 10704 and hands it
 * to requestQuery.
 */
package com.baidu.fb.trade.error;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;

final class QueryTokenCallback extends SimpleTradeCallback {

    private TradeErrorProcessor.ErrorCallback callback;

    QueryTokenCallback(TradeErrorProcessor.ErrorCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);

        // The superclass handler always runs first; a null callback leaves only that base
        // behaviour.
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    public void onAccountError(TradeAccount tradeAccount, String queryToken) {
        super.onAccountError(tradeAccount, queryToken);

        if (callback != null) {
            callback.onTokenUpdated(TradeErrorProcessor.ErrorCallbackType.UPDATE_QUERY_TOKEN, tradeAccount, queryToken);
        }
    }
}
