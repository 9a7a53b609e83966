/*
 * Trade-queue callback for a history deal query that keeps the query's count and two flags, so it
 * can rebuild and queue the request again once the account is resolved.
 */
package com.baidu.fb.trade.activity;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.request.HistoryBusinessRequest;

final class HistoryDealQueryCallback extends SimpleTradeCallback {
    private HistoryDealActivity activity;

    private boolean forceRefresh;
    private boolean silent;
    private int count;

    HistoryDealQueryCallback(HistoryDealActivity historyDealActivity, boolean forceRefresh,
                             boolean silent, int count) {
        this.activity = historyDealActivity;
        this.forceRefresh = forceRefresh;
        this.silent = silent;
        this.count = count;
    }

    @Override
    public final void onError(int code, String msg) {
        // The loading view is shown only when isFinishing() is true; the base onError runs in
        // every case afterwards.
        if (activity.isFinishing()) {
            activity.showLoadingIfEmpty();
        }
        super.onError(code, msg);
    }

    @Override
    public final void onAccountError(TradeAccount account, String token) {
        HistoryBusinessRequest<?> request =
                new HistoryBusinessRequest<Object>(activity
                        .getApplicationContext());
        // The stored flags are copied onto the new request before its parameters are built, e.g. a
        // count of 20 is sent as the string "20" along with the broker id, account type and the
        // account's query token.
        request.needsRefresh = forceRefresh;
        request.hasMore = silent;
        request.buildHistoryBusinessParams(String.valueOf(count),
            String.valueOf(account.getBroker().brokerId),
            String.valueOf(account.getBroker().acountType),
            account.getQueryToken());
        activity.addTask(request);
    }

}
