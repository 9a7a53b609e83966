/*
 * Maps the order list's pull gestures to the fragment. Pulling down calls loadOrders with 20 and
 * false, and pulling up calls loadMore.
 */
package com.baidu.fb.tradesdk.trade.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class OrderRefreshListener implements RefreshListener<ListView> {

    private OrderFragment fragment;

    OrderRefreshListener(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadOrders(20, false);
    }

    @Override
    public final void onLoadMore() {
        fragment.loadMore();
    }
}
