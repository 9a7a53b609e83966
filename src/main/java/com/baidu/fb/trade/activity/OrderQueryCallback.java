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
     * The number of rows to fetch, sent as requestNum.
     */
    private int count;

    /**
     * @param fragment the order fragment
     * @param showProgress Whether show progress or not.
     * @param isSilent Whether request for silent or not.
     * @param count the number of rows to fetch
     */
    OrderQueryCallback(OrderFragment fragment, boolean showProgress, boolean isSilent, int count) {
        this.fragment = fragment;
        this.showProgress = showProgress;
        this.isSilent = isSilent;
        this.count = count;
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
     * fragment with the same progress, silent flag and row count.
     */
    @Override
    public final void onAccountError(TradeAccount account, String token) {
        DayEntrustRequest request = new DayEntrustRequest(fragment.getActivity());
        request.needsRefresh = showProgress;
        // The silent flag is passed through as the request's hasMore field.
        request.hasMore = isSilent;
        // Every parameter is sent as a string, so a count of 1 goes out as "1".
        request.buildDayEntrustParams(String.valueOf(count), String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType), account.getQueryToken());
        fragment.addTask(request);
    }
}
