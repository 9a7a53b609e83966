/*
 * Connects the buy list's pull-to-refresh: a refresh calls owner.refreshPriceLabels, and loading
 * more calls owner.loadMore.
 */
package com.baidu.fb.trade.view;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class BuyRefreshListener implements RefreshListener<ListView> {
    private CallPutView owner;

    BuyRefreshListener(CallPutView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.refreshPriceLabels();
    }

    @Override
    public final void onLoadMore() {
        owner.loadMore();
    }
}
