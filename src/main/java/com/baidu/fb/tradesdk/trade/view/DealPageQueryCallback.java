/*
 * Builds and queues the day-business query for the deal page once the account is available, and
 * ends the pull states on failure. onSuccess uses the token it receives and onAccountReady uses
 * the account's session key. Both also send the account number and id and queue the request on the
 * page's fragment.
 */
package com.baidu.fb.tradesdk.trade.view;

import com.baidu.fb.tradesdk.trade.account.TradeAccount;
import com.baidu.fb.tradesdk.trade.dispatch.TradeCallbackAdapter;
import com.baidu.fb.tradesdk.trade.request.DayBusinessRequest;

/**
 * Description: 刷新/初始化撤单成交页面内容的query调用接口监听器
 *
 */
final class DealPageQueryCallback extends TradeCallbackAdapter {

    /**
     * 当前撤单成交页面
     */
    private DealPage page;
    /**
     * 写入请求的 filterByPosition 标志
     */
    private boolean isRefresh = false;
    /**
     * 查询请求参数
     */
    private int requestType;

    /**
     * isRefresh is copied into each request's filterByPosition flag, and requestType is sent as
     * the first query parameter in string form.
     */
    DealPageQueryCallback(DealPage page, boolean isRefresh, int requestType) {
        this.page = page;
        this.isRefresh = isRefresh;
        this.requestType = requestType;
    }

    @Override
    public void onError(int event, String errorMsg) {
        // Both pull directions are completed, since either one may have started the failed query.
        page.pullListView.onPullDownRefreshComplete();
        page.pullListView.onPullUpRefreshComplete();
        page.showUpdateFailed();
        // showEmptyView shows retry only when the page has no rows, so old rows stay visible on
        // failure.
        if (page.isFragmentAlive()) {
            page.showEmptyView();
        }
        super.onError(event, errorMsg);
    }

    @Override
    public void onSuccess(TradeAccount account, String appId, String token) {
        super.onSuccess(account, appId, token);
        DayBusinessRequest request = new DayBusinessRequest(this.page.fragment.getActivity());
        // The base handler has already run; both flags are set before the query parameters and
        // before addTask queues the request.
        request.ignoreError = false;
        request.filterByPosition = this.isRefresh;
        request.queryDayBusiness(String.valueOf(requestType),
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType),
                token, account.getAccountNo(), account.getAccountId());
        this.page.fragment.addTask(request);
    }

    @Override
    public void onAccountReady(TradeAccount account, String appId, boolean isCache) {
        // Unlike onSuccess, the base handler is not called here.
        DayBusinessRequest idleRequest = new DayBusinessRequest(this.page.fragment.getActivity());
        idleRequest.ignoreError = false;
        idleRequest.filterByPosition = this.isRefresh;
        idleRequest.queryDayBusiness(String.valueOf(requestType),
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType),
                account.getSessionKey(), account.getAccountNo(), account.getAccountId());
        this.page.fragment.addTask(idleRequest);
    }
}
