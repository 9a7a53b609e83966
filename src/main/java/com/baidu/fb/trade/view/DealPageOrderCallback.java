/*
 * Trade-queue callback for a DealPage's day-business query. It keeps the original row count and
 * the two flags so that an account error can resend the same query with the given account's
 * details. Other errors show the page's load error before the base class handles them.
 */
package com.baidu.fb.trade.view;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.request.DayBusinessRequest;

/**
 * 成交查询回调.
 */
final class DealPageOrderCallback extends SimpleTradeCallback {

    private DealPage page;

    /**
     * Number of rows asked for; sent as requestNum when the query is retried.
     */
    private int count;

    private boolean hasMore;

    private boolean needsRefresh;

    /**
     * needsRefresh and hasMore are copied onto the retried request.
     */
    DealPageOrderCallback(DealPage page, boolean needsRefresh, boolean hasMore,
            int count) {
        this.page = page;
        this.needsRefresh = needsRefresh;
        this.hasMore = hasMore;
        this.count = count;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onError(int errorNo, String errorMsg) {
        // The load error is shown before the base handling, and only while the page is created.
        if (page.isCreated()) {
            page.showLoadError();
        }
        super.onError(errorNo, errorMsg);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAccountError(TradeAccount account, String token) {
        // The resent query takes the broker id, account type and query token from the account
        // passed in, and it is queued on the page's fragment.
        DayBusinessRequest request = new DayBusinessRequest<>(page.fragment.getActivity());
        request.needsRefresh = needsRefresh;
        request.hasMore = hasMore;
        request.buildDayBusinessParams(String.valueOf(count),
                String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType),
                account.getQueryToken());
        this.page.fragment.addTask(request);
    }
}
