/*
 * Passes account callbacks on to an order action: a failure marks the action failed, a ready
 * account validates it with the token, and a completed authorisation validates it with session key
 * and token.
 */
package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.order.OrderAction;

final class OrderActionCallback extends TradeCallbackAdapter {

    private OrderAction orderAction;

    OrderActionCallback(OrderAction action) {
        this.orderAction = action;
    }

    @Override
    public final void onError(int errorNo, String message) {
        // In each hook the order action is handled before the superclass.
        orderAction.onFail();
        super.onError(errorNo, message);
    }

    @Override
    public final void onSuccess(TradeAccount account, String token, String sessionKey) {
        // Argument order differs: the session key comes before the token here, but after it in the
        // superclass call.
        orderAction.validateWithCode(account, sessionKey, token);
        super.onSuccess(account, token, sessionKey);
    }

    @Override
    public final void onAccountReady(TradeAccount account, String token, boolean fetched) {
        orderAction.validate(account, token);
        super.onAccountReady(account, token, fetched);
    }
}
