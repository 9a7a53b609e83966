package com.baidu.fb.trade.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * The refresh listener for order fragment.
 */
final class OrderRefreshListener implements RefreshListener<ListView> {
    /**
     * The order fragment.
     */
    private OrderFragment fragment;

    /**
     * @param fragment the order fragment
     */
    OrderRefreshListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pull-to-refresh starts over with a fresh load of the order list.
     */
    @Override
    public final void onRefresh() {
        fragment.loadOrders(20, false, false);
    }

    /**
     * Reaching the list end asks the fragment for the next page.
     */
    @Override
    public final void onLoadMore() {
        fragment.loadMore();
    }
}
