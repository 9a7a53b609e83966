package com.baidu.fb.trade.activity;

import com.baidu.fb.trade.account.TradeAccount;
import com.baidu.fb.trade.queue.SimpleTradeCallback;
import com.baidu.fb.trade.request.HistoryEntrustRequest;

/**
 * The callback for history entrust request.
 */
final class HistoryOrderCallback extends SimpleTradeCallback {
    /**
     * The history order fragment.
     */
    private HistoryOrderFragment fragment;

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
     * @param fragment the history order fragment
     * @param showProgress Whether show progress or not.
     * @param isSilent Whether request for silent or not.
     * @param count the number of rows to fetch
     */
    HistoryOrderCallback(HistoryOrderFragment fragment, boolean showProgress, boolean isSilent, int count) {
        this.fragment = fragment;
        this.showProgress = showProgress;
        this.isSilent = isSilent;
        this.count = count;
    }

    /**
     * Shows the loading or empty state only while the hosting activity is alive, so a late error
     * never touches a destroyed view; the base class then handles the error itself.
     */
    @Override
    public final void onError(int code, String message) {
        if (fragment.isActivityAlive()) {
            fragment.showLoadingIfEmpty();
        }
        super.onError(code, message);
    }

    /**
     * Rebuilds the history entrust request for the account that raised the error and queues it on
     * the fragment, carrying over this callback's progress, silent flag and row count.
     */
    @Override
    public final void onAccountError(TradeAccount account, String token) {
        HistoryEntrustRequest request = new HistoryEntrustRequest(fragment.getActivity());
        request.needsRefresh = showProgress;
        // The silent flag is passed through as the request's hasMore field.
        request.hasMore = isSilent;
        // Every parameter is sent as a string, so a count of 2 goes out as "2".
        request.buildHistoryEntrustParams(String.valueOf(count), String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType), account.getQueryToken());
        fragment.addTask(request);
    }
}
