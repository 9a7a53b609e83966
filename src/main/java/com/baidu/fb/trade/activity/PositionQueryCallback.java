/*
 * Trade-queue callback for a position query that keeps the count and flags so the request can be
 * rebuilt once the account is resolved, and that shows the failed state on errors.
 */
package com.baidu.fb.trade.activity;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.request.PositionRequest;

final class PositionQueryCallback extends SimpleTradeCallback {

    private PositionFragment fragment;
    private int count;
    private boolean forceRefresh;
    private boolean silent;

    PositionQueryCallback(PositionFragment fragment, int count, boolean forceRefresh,
                          boolean silent) {
        this.fragment = fragment;
        this.count = count;
        this.forceRefresh = forceRefresh;
        this.silent = silent;
    }

    @Override
    public final void onAccountError(TradeAccount account, String tradeToken) {

        // On an account error a new position request is built from the count as a string and the
        // account's broker id, account type and query token, then queued through the fragment.
        PositionRequest<?> request = new PositionRequest<Object>(fragment.getActivity());
        request.buildPositionParams(String.valueOf(count), String.valueOf(account
                .getBroker().brokerId), String.valueOf(account.getBroker().acountType),
            account.getQueryToken());
        request.needsRefresh = this.forceRefresh;
        request.hasMore = this.silent;
        fragment.addTask(request);
    }

    @Override
    public void onError(int code, String msg) {
        // The failed state is shown only if the fragment is alive; the base onError always runs.
        if (fragment.isAlive()) {
            fragment.showLoadFailed();
        }
        super.onError(code, msg);
    }
}
