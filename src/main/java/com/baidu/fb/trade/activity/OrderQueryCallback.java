package com.baidu.fb.trade.activity;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.request.DayEntrustRequest;

/**
 * The callback for query order request.
 */
final class OrderQueryCallback extends SimpleTradeCallback {
    /**
     * The order fragment.
     */
    private OrderFragment fragment;

    /**
     * Whether show progress or not.
     */
    private boolean showProgress;

    /**
     * Whether request for silent or not.
     */
    private boolean isSilent;

    /**
     * The query type.
     */
    private int queryType;

    /**
     * @param fragment the order fragment
     * @param showProgress Whether show progress or not.
     * @param isSilent Whether request for silent or not.
     * @param queryType the query type
     */
    OrderQueryCallback(OrderFragment fragment, boolean showProgress, boolean isSilent, int queryType) {
        this.fragment = fragment;
        this.showProgress = showProgress;
        this.isSilent = isSilent;
        this.queryType = queryType;
    }

    /**
     * Shows the loading or empty state only while the activity is alive, then lets the base class
     * handle the error.
     */
    @Override
    public final void onError(int code, String message) {
        if (fragment.isActivityAlive()) {
            fragment.showLoadingIfEmpty();
        }
        super.onError(code, message);
    }

    /**
     * Rebuilds the day entrust request for the account that raised the error and queues it on the
     * fragment with the same progress, silent flag and query type.
     */
    @Override
    public final void onAccountError(TradeAccount account, String token) {
        DayEntrustRequest request = new DayEntrustRequest(fragment.getActivity());
        request.needsRefresh = showProgress;
        // The silent flag is passed through as the request's hasMore field.
        request.hasMore = isSilent;
        // Every parameter is sent as a string, so the query type 1 goes out as "1".
        request.buildDayEntrustParams(String.valueOf(queryType), String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType), account.getQueryToken());
        fragment.addTask(request);
    }
}
