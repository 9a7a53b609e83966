package com.baidu.fb.portfolio.stockdetails.fragment;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * Both pull-to-refresh and load-more reset paging before they request data.
 */
final class NoticesRefreshListener implements
        RefreshListener<ListView> {
    private StockDetailsNoticesFragment fragment;

    NoticesRefreshListener(StockDetailsNoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // A refresh restarts from the first page.
        StockDetailsNoticesFragment.resetPaging(fragment);
        fragment.requestData();
    }

    @Override
    public final void onLoadMore() {
        StockDetailsNoticesFragment.resetPaging(fragment);
        // Paging is reset before the next page is loaded.
        StockDetailsNoticesFragment.loadNextPage(fragment);
    }
}
