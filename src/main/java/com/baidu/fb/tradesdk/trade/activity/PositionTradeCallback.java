/*
 * Turns a ready or newly authorised trading account into a position query queued on the fragment,
 * and resets the list when the account step fails. Request type and filter flag come from the
 * constructor. The account supplies broker id, account type, account number and account id, each
 * converted to a string.
 */
package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.request.PositionRequest;

final class PositionTradeCallback extends TradeCallbackAdapter {

    private PositionFragment fragment;
    private int requestType;
    /**
     * Copied into each request's filterByPosition field.
     */
    private boolean showProgress;

    PositionTradeCallback(PositionFragment fragment, int requestType, boolean showProgress) {
        this.fragment = fragment;
        this.requestType = requestType;
        this.showProgress = showProgress;
    }

    @Override
    public final void onError(int errorNo, String message) {
        // Both pull directions are closed, since the failure may follow either a refresh or a
        // load-more.
        fragment.refreshList.onPullDownRefreshComplete();
        fragment.refreshList.onPullUpRefreshComplete();
        fragment.showUpdateFailed();
        if (fragment.isAlive()) {
            // Unlike the history screens, this fragment shows loading only if its list is empty.
            fragment.showLoadingIfEmpty();
        }
        super.onError(errorNo, message);
    }

    @Override
    public final void onSuccess(TradeAccount account, String token, String sessionKey) {
        super.onSuccess(account, token, sessionKey);
        PositionRequest request = new PositionRequest<>(fragment.getActivity());
        request.queryPosition(String.valueOf(requestType), String.valueOf(account.getBroker().brokerId), String.valueOf(account.getBroker().acountType), sessionKey, account.getAccountNo(), account.getAccountId());
        // The two flags are set after the query parameters but before addTask queues the request.
        request.ignoreError = false;
        request.filterByPosition = showProgress;
        fragment.addTask(request);
    }

    @Override
    public final void onAccountReady(TradeAccount account, String token, boolean fetched) {
        PositionRequest request = new PositionRequest<>(fragment.getActivity());
        // The session key comes from the account here, while onSuccess uses the one passed in; no
        // superclass hook runs on this path.
        request.queryPosition(String.valueOf(requestType), String.valueOf(account.getBroker().brokerId), String.valueOf(account.getBroker().acountType), account.getSessionKey(), account.getAccountNo(), account.getAccountId());
        request.ignoreError = false;
        request.filterByPosition = showProgress;
        fragment.addTask(request);
    }

}
