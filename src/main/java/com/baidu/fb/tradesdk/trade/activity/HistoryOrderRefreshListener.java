/*
 * Pull-to-refresh handler for the history order list, where pulling down refreshes the orders and
 * pulling up asks the fragment to load more.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class HistoryOrderRefreshListener implements RefreshListener<ListView> {

    private HistoryOrderFragment fragment;

    HistoryOrderRefreshListener(HistoryOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.refreshOrders();
    }

    @Override
    public final void onLoadMore() {
        fragment.loadMore();
    }
}
