/*
 * Turns authentication results back into calls on an ErrorCallback: a failed authentication is
 * passed on as onError, and a new token or a ready account is passed on as an UPDATE_TRADE_TOKEN
 * typed error carrying the account, a string and a login flag.
 */
package com.baidu.fb.tradesdk.trade.error;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor.ErrorCallback;
import com.baidu.fb.tradesdk.trade.error.TradeErrorProcessor.ErrorCallbackType;

/**
 * Token回调的处理接口
 *
 */
final class TokenCallbackAdapter extends TradeCallbackAdapter {
    TokenCallbackAdapter(ErrorCallback cb) {
        super();
        this.callback = cb;
    }

    @Override
    public final void onError(int errorNO, String errorMsg) {
        super.onError(errorNO, errorMsg);
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public final void onSuccess(TradeAccount account, String password, String tradeToken) {
        super.onSuccess(account, password, tradeToken);
        if (callback != null) {
            // The token fills the string slot with the flag false, which is the same argument
            // order handleError uses when it answers directly with the session token.
            callback.onTypedError(ErrorCallbackType.UPDATE_TRADE_TOKEN, account, tradeToken, false);
        }
    }

    @Override
    public final void onAccountReady(TradeAccount account, String password, boolean fromLogin) {
        super.onAccountReady(account, password, fromLogin);

        if (callback != null) {
            // Here the password takes the string slot and fromLogin supplies the flag.
            callback.onTypedError(ErrorCallbackType.UPDATE_TRADE_TOKEN, account, password, fromLogin);
        }
    }

    private ErrorCallback callback;
}
