/*
 * Connects pull gestures to the cancel page. Pulling down runs a fresh non-silent 20-row load, and
 * pulling up asks loadMore, which does nothing unless more data is expected.
 */
package com.baidu.fb.trade.view;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class CancelRefreshListener implements RefreshListener<ListView> {
	private CancelOrderView owner;

	CancelRefreshListener(CancelOrderView cancelPage) {
		super();
		owner = cancelPage;
	}

	@Override
    public final void onRefresh() {
        owner.loadCancelQueries(20, false, false);
    }

	@Override
    public final void onLoadMore() {
        owner.loadMore();
    }
}
