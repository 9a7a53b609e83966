/*
 * Connects the sell list's pull-to-refresh: a refresh calls owner.loadPositions(20, false, false),
 * and loading more calls owner.onLoadMore.
 */
package com.baidu.fb.trade.view;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class SellRefreshListener implements RefreshListener<ListView> {
    private CallPutOrderView owner;

    SellRefreshListener(CallPutOrderView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.loadPositions(20, false, false);
    }

    @Override
    public final void onLoadMore() {
        owner.onLoadMore();
    }
}
