/*
 * Trade-queue callback that feeds account results back into one OrderAction: errors mark it
 * failed, and an account result or status hands it the account and tokens before the base handling
 * runs.
 */
package com.baidu.fb.trade.activity;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.order.OrderAction;
import com.baidu.fb.trade.queue.SimpleTradeCallback;

final class OrderActionCallback extends SimpleTradeCallback {
    private OrderAction orderAction;

    OrderActionCallback(OrderAction orderAction) {
        this.orderAction = orderAction;
    }

    @Override
    public final void onError(int code, String msg) {
        orderAction.fail();
        super.onError(code, msg);
    }

    @Override
    public final void onAccountResult(TradeAccount account, String tradeToken, String queryToken) {
        // The query token is passed before the trade token here, the reverse of this callback's
        // own parameter order.
        orderAction.setCredentialsWithToken(account, queryToken, tradeToken);
        super.onAccountResult(account, tradeToken, queryToken);
    }

    @Override
    public final void onAccountStatus(TradeAccount account, String tradeToken, boolean isPre) {
        // A status update carries only a trade token, so the two-argument setter is used.
        orderAction.setCredentials(account, tradeToken);
        super.onAccountStatus(account, tradeToken, isPre);
    }
}
