/*
 * Refresh and load-more listener for the CancelPage list. Both callbacks are empty, so pulling or
 * scrolling loads nothing.
 */
package com.baidu.fb.trade_us_robinhood.view;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class CancelPageRefreshListener implements RefreshListener<ListView> {
    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onLoadMore() {

    }
}
