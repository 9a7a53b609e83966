/*
 * Builds and queues the cancel-list query once the trade account is available, and resets the
 * list's pull states on failure. The base adapter calls either onSuccess, which carries a fresh
 * token, or onAccountReady, where the account's session key is used instead. Both build the same
 * CancelQueryRequest and queue it on the page's fragment.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.request.CancelQueryRequest;

/**
 * Description: 撤单页面中刷新列表时的监听器
 *
 */
final class CancelPageQueryCallback extends TradeCallbackAdapter {

    /**
     * 当前撤单页面引用
     */
    private CancelPage page;
    /**
     * 查询的条数
     */
    private int requestType;
    /**
     * 写入请求的 ignoreError 标志
     */
    private boolean appendMode;
    /**
     * 写入请求的 filterByPosition 标志
     */
    private boolean fromUser;

    /**
     * requestType is sent as the first query parameter in string form, so 20 becomes "20".
     */
    CancelPageQueryCallback(CancelPage page, int requestType, boolean appendMode, boolean fromUser) {
        this.page = page;
        this.requestType = requestType;
        this.appendMode = appendMode;
        this.fromUser = fromUser;
    }

    @Override
    public void onError(int event, String errorMsg) {
        // Both pull directions are completed because either one may have started the failed query.
        page.refreshListView.onPullDownRefreshComplete();
        page.refreshListView.onPullUpRefreshComplete();
        page.showUpdateFailed();
        if (page.isActivityAlive()) {
            page.showRetryIfEmpty();
        }
        super.onError(event, errorMsg);
    }

    @Override
    public void onSuccess(TradeAccount account, String appId, String token) {
        // The base handler runs first, then the request is built with the token this call
        // received.
        super.onSuccess(account, appId, token);
        CancelQueryRequest request = new CancelQueryRequest(this.page.fragment.getActivity());
        request.queryCancel(String.valueOf(requestType),
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType),
                token, account);
        // The two flags are set before addTask queues the request.
        request.ignoreError = this.appendMode;
        request.filterByPosition = this.fromUser;
        this.page.fragment.addTask(request);
    }

    @Override
    public void onAccountReady(TradeAccount account, String appId, boolean isCache) {
        // Unlike onSuccess, the base handler is not called here.
        CancelQueryRequest idleRequest = new CancelQueryRequest(this.page.fragment.getActivity());
        idleRequest.queryCancel(String.valueOf(requestType),
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType),
                account.getSessionKey(), account);
        idleRequest.ignoreError = this.appendMode;
        idleRequest.filterByPosition = this.fromUser;
        this.page.fragment.addTask(idleRequest);
    }
}
