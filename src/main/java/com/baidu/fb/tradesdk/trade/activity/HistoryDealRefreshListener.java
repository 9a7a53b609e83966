/*
 * Pull-to-refresh handler for the history deal list, where pulling down refreshes the deals from
 * the start and pulling up asks the activity to load more.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class HistoryDealRefreshListener implements RefreshListener<ListView> {

    private HistoryDealActivity activity;

    HistoryDealRefreshListener(HistoryDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        HistoryDealActivity.refreshDeals(activity);
    }

    @Override
    public final void onLoadMore() {
        activity.loadMore();
    }
}
