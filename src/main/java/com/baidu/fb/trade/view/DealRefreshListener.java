/*
 * Connects pull gestures to a DealPage: pulling down requests 20 deals with the flags true and
 * false, and pulling up defers to the page's loadMore.
 */
package com.baidu.fb.trade.view;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class DealRefreshListener implements RefreshListener<ListView> {
	
	private DealPage page;

	DealRefreshListener(DealPage dealPage) {
		super();
		page = dealPage;
	}

	@Override
    public final void onRefresh() {
        page.requestDeals(20, true, false);
    }

	@Override
    public final void onLoadMore() {
        page.loadMore();
    }
}
