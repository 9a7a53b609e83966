/*
 * Pulling the list down reloads through loadData, the same path as the refresh button; pulling up
 * does nothing, so the list has no paging.
 */
package com.baidu.fb.market.more.derails;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

final class PullRefreshListener implements OnRefreshListener<ListView> {
    private MarketMoreDetailsActivity activity;

    PullRefreshListener(MarketMoreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh() {
        activity.loadData();
    }

    @Override
    public final void onPullUpToRefresh() {
    }
}
