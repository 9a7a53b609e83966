/*
 * Pull-to-refresh handler for the product category list. Refresh updates the label and reloads the
 * rank list with true, and load-more fetches the next part of the list.
 */
package com.baidu.fb.market.fragment;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class ProductCategoryRefreshListener implements RefreshListener<ListView> {

    private ProductCategoryBaseFragment fragment;

    ProductCategoryRefreshListener(ProductCategoryBaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The update label is refreshed before the reload request is sent.
        fragment.refreshUpdateLabel();
        fragment.refreshRankList(true);
    }

    @Override
    public void onLoadMore() {
        fragment.loadMoreRankList();
    }
}
