package com.baidu.fb.portfolio.stockdetails.fragment;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * Both pull-to-refresh and load-more show the last-updated label before they request data.
 */
final class NoticesRefreshListener implements
        RefreshListener<ListView> {
    private StockDetailsNoticesFragment fragment;

    NoticesRefreshListener(StockDetailsNoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // The last-updated label is shown before the list is requested again.
        StockDetailsNoticesFragment.updateLastUpdatedLabel(fragment);
        fragment.requestData();
    }

    @Override
    public final void onLoadMore() {
        StockDetailsNoticesFragment.updateLastUpdatedLabel(fragment);
        StockDetailsNoticesFragment.loadMore(fragment);
    }
}
