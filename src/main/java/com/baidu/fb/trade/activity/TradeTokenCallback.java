/*
 * Trade-queue callback for trade-token updates: each outcome first notifies the activity's error
 * processor with UPDATE_TRADE_TOKEN, then posts the outcome to tradeRequests under id 550.
 */
package com.baidu.fb.trade.activity;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.error.TradeErrorProcessor;
import com.baidu.fb.trade.queue.TradeCallback;

final class TradeTokenCallback implements TradeCallback {
    private AbstractTradeActivity activity;

    TradeTokenCallback(AbstractTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String msg) {
        // An error uses notifyCallbacks without arguments and posts the error code and message.
        activity.errorProcessor.notifyCallbacks(TradeErrorProcessor.ErrorCallbackType.UPDATE_TRADE_TOKEN);
        activity.tradeRequests.postError(550, code, msg);
    }

    @Override
    public final void onAccountResult(TradeAccount account, String tradeToken, String queryToken) {
        activity.errorProcessor.notifyCallbacksWithArgs(TradeErrorProcessor.ErrorCallbackType.UPDATE_TRADE_TOKEN);
        // The query token is posted before the trade token, and the last argument is false for a
        // full account result.
        activity.tradeRequests.postResult(550,
            account.getAccountId(), queryToken, tradeToken, false);
    }

    @Override
    public final void onAccountStatus(TradeAccount account, String tradeToken, boolean isSecond) {
        activity.errorProcessor.notifyCallbacksWithArgs(TradeErrorProcessor.ErrorCallbackType.UPDATE_TRADE_TOKEN,
            account, tradeToken, isSecond);
        // A status update has only a trade token, so the second token slot is null and isSecond is
        // passed through.
        activity.tradeRequests.postResult(550,
            account.getAccountId(), tradeToken, null, isSecond);
    }

}
