/*
 * Adapts a trade queue callback to the bind flow's activity and ends that activity in each case:
 * with an error code and message, or with the account's query token plus either an operation id
 * and fs token, or a status.
 */
package com.baidu.fb.trade.account.ui;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.account.ui.TradeAccountActivity.BindFlow;
import com.baidu.fb.trade.queue.TradeCallback;

final class TradeAccountCallbackAdapter implements TradeCallback {
    private BindFlow flow;

    TradeAccountCallbackAdapter(BindFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onError(int code, String msg) {
        flow.activity.finishWithError(code, msg);
    }

    @Override
    public void onAccountResult(TradeAccount account, String fsToken, String operationId) {
        flow.activity.finishWithTokens(account.getQueryToken(), operationId, fsToken, false);
    }

    @Override
    public void onAccountStatus(TradeAccount account, String status, boolean isUserOrSystem) {
        // The status fills the slot that carries the operation id in onAccountResult, the fs token
        // is null, and isUserOrSystem is passed through unchanged.
        flow.activity.finishWithTokens(account.getQueryToken(), status, null, isUserOrSystem);
    }
}
