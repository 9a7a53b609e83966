/*
 * Turns a ready or newly authorised trading account into a history order query queued on the
 * fragment, and resets the list when the account step fails. The type and filter flag come from
 * the constructor. The account supplies broker id, account type, account number and account id as
 * strings.
 */
package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.request.HistoryEntrustRequest;

final class HistoryOrderTradeCallback extends TradeCallbackAdapter {

    private int requestType;
    /**
     * Holds the constructor's filtered argument and is copied into each request's filterByPosition
     * field.
     */
    private boolean showProgress;
    private HistoryOrderFragment fragment;

    HistoryOrderTradeCallback(HistoryOrderFragment fragment, boolean filtered, int requestType) {
        this.fragment = fragment;
        showProgress = filtered;
        this.requestType = requestType;
    }

    @Override
    public final void onError(int errorNo, String message) {
        // The failure message is shown and both pull directions are closed before the alive check,
        // so these steps run even for a fragment that is no longer alive.
        fragment.showUpdateFailed();
        fragment.refreshList.onPullDownRefreshComplete();
        fragment.refreshList.onPullUpRefreshComplete();
        if (fragment.isAlive()) {
            fragment.showEmptyLoading();
        }
        super.onError(errorNo, message);
    }

    @Override
    public final void onSuccess(TradeAccount account, String token, String sessionKey) {
        super.onSuccess(account, token, sessionKey);
        // The request is built on the fragment's host activity and handed to the fragment's
        // addTask, not sent directly.
        HistoryEntrustRequest request = new HistoryEntrustRequest<>(fragment.getActivity());
        request.ignoreError = false;
        request.filterByPosition = showProgress;
        // onSuccess uses the session key it receives; onAccountReady reads the key from the
        // account instead.
        request.queryHistoryEntrust(String.valueOf(requestType), String.valueOf(account.getBroker().brokerId), String.valueOf(account.getBroker().acountType), sessionKey,
                account.getAccountNo(), account.getAccountId());
        fragment.addTask(request);
    }

    @Override
    public final void onAccountReady(TradeAccount account, String token, boolean fetched) {
        HistoryEntrustRequest request = new HistoryEntrustRequest<>(fragment.getActivity());
        request.ignoreError = false;
        request.filterByPosition = showProgress;
        request.queryHistoryEntrust(String.valueOf(requestType), String.valueOf(account.getBroker().brokerId), String.valueOf(account.getBroker().acountType),
                account.getSessionKey(), account.getAccountNo(), account.getAccountId());
        fragment.addTask(request);
    }

}
