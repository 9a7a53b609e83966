/*
 * Pull-to-refresh listener for the history order list.
 */
package com.baidu.fb.trade.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

final class HistoryOrderRefreshListener implements OnRefreshListener<ListView> {
    private HistoryOrderFragment fragment;

    HistoryOrderRefreshListener(HistoryOrderFragment historyOrderFragment) {
        this.fragment = historyOrderFragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        // Pulling down requests 20 orders with both boolean flags off; pulling up defers to the
        // fragment's loadMore().
        fragment.loadOrders(20, false, false);
    }

    @Override
    public final void onPullUpToRefresh() {
        fragment.loadMore();
    }
}
