/*
 * Passes pull-to-refresh gestures to the activity's refreshData, which marks the request manual;
 * the load-more callback is left empty.
 */
package com.baidu.fb.market.more;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class MarketGainsRefreshListener implements RefreshListener<ListView> {
    private MarketGainsMoreActivity activity;

    MarketGainsRefreshListener(MarketGainsMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.refreshData();
    }

    @Override
    public final void onLoadMore() {
    }
}
