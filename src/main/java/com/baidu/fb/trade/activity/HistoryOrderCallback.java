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
     * The query type.
     */
    private int queryType;

    /**
     * @param fragment the history order fragment
     * @param showProgress Whether show progress or not.
     * @param isSilent Whether request for silent or not.
     * @param queryType the query type
     */
    HistoryOrderCallback(HistoryOrderFragment fragment, boolean showProgress, boolean isSilent, int queryType) {
        this.fragment = fragment;
        this.showProgress = showProgress;
        this.isSilent = isSilent;
        this.queryType = queryType;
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
     * the fragment, carrying over this callback's progress, silent flag and query type.
     */
    @Override
    public final void onAccountError(TradeAccount account, String message) {
        HistoryEntrustRequest request = new HistoryEntrustRequest(fragment.getActivity());
        request.needsRefresh = showProgress;
        // The silent flag is passed through as the request's hasMore field.
        request.hasMore = isSilent;
        // Every parameter is sent as a string, so the query type 2 goes out as "2".
        request.buildHistoryEntrustParams(String.valueOf(queryType), String.valueOf(account.getBroker().brokerId),
                String.valueOf(account.getBroker().acountType), account.getQueryToken());
        fragment.addTask(request);
    }
}
