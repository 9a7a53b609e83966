/*
 * Turns a trading account that is ready, or has just been authorised, into a history deal query
 * sent through the activity, and resets the list when the account step fails. The query type and
 * filter flag come from the constructor. The account supplies broker id, account type, account
 * number and account id, each sent as a string.
 */
package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.request.HistoryBusinessRequest;

/**
 * 历史成交请求结果处理
 */
final class HistoryDealTradeCallback extends TradeCallbackAdapter {

    private HistoryDealActivity activity;
    /**
     * Copied into each request's filterByPosition field.
     */
    private boolean showProgress;
    /**
     * Sent as the first query argument, as a decimal string.
     */
    private int requestType;

    HistoryDealTradeCallback(HistoryDealActivity activity, boolean showProgress, int requestType) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.requestType = requestType;
    }

    @Override
    public final void onError(int errorNo, String message) {
        // Both pull directions are closed, since the failed call may have come from a refresh or
        // from a load-more.
        activity.dealListView.onPullDownRefreshComplete();
        activity.dealListView.onPullUpRefreshComplete();
        activity.showUpdateFailed();
        if (HistoryDealActivity.isDealsEmpty(activity)) {
            activity.showEmptyLoading();
        }
        super.onError(errorNo, message);
    }

    @Override
    public final void onSuccess(TradeAccount account, String token, String sessionKey) {
        super.onSuccess(account, token, sessionKey);
        // This path uses the session key it is given, whereas onAccountReady takes it from the
        // account; otherwise the two requests are built the same way.
        HistoryBusinessRequest request = new HistoryBusinessRequest<>(activity
                .getApplicationContext());
        request.ignoreError = false;
        request.filterByPosition = showProgress;
        // Example: requestType 2 and broker id 1 go out as the strings "2" and "1".
        request.queryHistoryBusiness(String.valueOf(requestType), String.valueOf(account.getBroker().brokerId), String.valueOf(account.getBroker()
                        .acountType), sessionKey, account.getAccountNo(), account.getAccountId()
        );
        activity.sendRequest(request);
    }

    @Override
    public final void onAccountReady(TradeAccount account, String token, boolean fetched) {
        // No superclass hook is called here; the query is built and sent at once.
        HistoryBusinessRequest request = new HistoryBusinessRequest<>(activity
                .getApplicationContext());
        request.ignoreError = false;
        request.filterByPosition = showProgress;
        request.queryHistoryBusiness(String.valueOf(requestType), String.valueOf(account.getBroker().brokerId), String.valueOf(account.getBroker()
                        .acountType), account.getSessionKey(), account.getAccountNo(), account.getAccountId()
        );
        activity.sendRequest(request);
    }
}
