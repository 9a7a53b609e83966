/*
 * Adapts the result of the trade-auth request that TradeErrorProcessor starts to an ErrorCallback.
 * An error ends the caller's wait through onFinished, and onAccountStatus passes the account, the
 * new trade token and the auto-login flag on as UPDATE_TRADE_TOKEN. The argument order matches
 * what handleError sends directly when it finds an already refreshed token.
 */
package com.baidu.fb.trade.error;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;

final class TradeTokenCallback extends SimpleTradeCallback {

    private TradeErrorProcessor.ErrorCallback callback;

    TradeTokenCallback(TradeErrorProcessor.ErrorCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);

        // The superclass handler runs before the callback in both overrides; a null callback
        // leaves only that base behaviour.
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    public void onAccountStatus(TradeAccount tradeAccount, String tradeToken, boolean autologin) {
        super.onAccountStatus(tradeAccount, tradeToken, autologin);
        if (callback != null) {
            callback.onTokenUpdated(TradeErrorProcessor.ErrorCallbackType.UPDATE_TRADE_TOKEN, tradeAccount, tradeToken, autologin);
        }
    }
}
