/*
 * Pull-to-refresh listener for the purchase list. A pull runs the fragment's loadData again, and a
 * load-more gesture does nothing.
 */
package com.baidu.fb.tradesdk.trade.activity.purchase.ui;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class PullRefreshListener implements RefreshListener<ListView> {
    private PurchaseListFragment fragment;

    PullRefreshListener(PurchaseListFragment fragment){
       this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadData();
    }

    @Override
    public final void onLoadMore() {

    }
}
