/*
 * Maps pull-to-refresh on the purchase list to a new loadPurchaseList call; load-more requests do
 * nothing.
 */
package com.baidu.fb.trade.activity.purchase.ui;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * 新股申购界面刷新处理.
 */
final class PurchaseRefreshListener implements RefreshListener<ListView> {
    /**
     * 新股申购界面.
     */
    private PurchaseListFragment fragment;

    /**
     * @param purchaseFragment 新股申购界面
     */
    PurchaseRefreshListener(PurchaseListFragment purchaseFragment) {
        fragment = purchaseFragment;
    }

    @Override
    public final void onRefresh() {
        // Each pull runs the network check and the account request again from the start.
        fragment.loadPurchaseList();
    }

    @Override
    public final void onLoadMore() {

    }
}
