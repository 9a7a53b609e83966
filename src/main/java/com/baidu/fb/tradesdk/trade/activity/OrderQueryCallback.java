/*
 * Starts the day-order query once the trade account can be used. A fresh login (onSuccess) and an
 * account that is already ready (onAccountReady) both lead to query. query builds a
 * DayEntrustRequest from the stored count and filter flag and hands it to the fragment. On error
 * the callback ends both pull directions, shows the update failure, and then runs the base
 * handling.
 */
package com.baidu.fb.tradesdk.trade.activity;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.request.DayEntrustRequest;

final class OrderQueryCallback extends TradeCallbackAdapter {

    private OrderFragment fragment;
    private boolean filterByEntrust;
    private int count;

    OrderQueryCallback(OrderFragment fragment, boolean filterByEntrust, int count) {
        this.fragment = fragment;
        this.filterByEntrust = filterByEntrust;
        this.count = count;
    }

    @Override
    public final void onError(int errorNo, String message) {
        // Both directions are ended because this callback does not know whether a pull-down or a
        // pull-up started the query.
        fragment.refreshList.onPullDownRefreshComplete();
        fragment.refreshList.onPullUpRefreshComplete();
        fragment.showUpdateFailed();
        if (fragment.isAlive()) {
            fragment.showLoadingIfEmpty();
        }
        super.onError(errorNo, message);
    }

    @Override
    public final void onSuccess(TradeAccount account, String token, String sessionKey) {
        // The base class handles the login first; the query then uses the session key that login
        // returned, while onAccountReady uses the key already stored on the account.
        super.onSuccess(account, token, sessionKey);
        query(account, sessionKey);
    }

    @Override
    public final void onAccountReady(TradeAccount account, String token, boolean fetched) {
        query(account, account.getSessionKey());
    }

    private void query(TradeAccount account, String sessionKey) {
        DayEntrustRequest request = new DayEntrustRequest<>(fragment.getActivity());
        // Errors from this request are not suppressed.
        request.ignoreError = false;
        request.filterByPosition = filterByEntrust;
        // Every numeric argument is sent as a string; e.g. count 20 becomes "20".
        request.queryDayEntrust(String.valueOf(count), String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType), sessionKey,
                account.getAccountNo(), account.getAccountId());
        fragment.addTask(request);
    }
}
