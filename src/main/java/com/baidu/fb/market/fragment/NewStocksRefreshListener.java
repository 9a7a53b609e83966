/*
 * Pull-to-refresh handler for the new-stocks list. Refresh requests data with true, and load-more
 * is left empty.
 */
package com.baidu.fb.market.fragment;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class NewStocksRefreshListener implements RefreshListener<ListView> {

    private NewStocksFragment fragment;

    NewStocksRefreshListener(NewStocksFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestData(true);
    }

    @Override
    public void onLoadMore() {
        // do nothing
    }
}
