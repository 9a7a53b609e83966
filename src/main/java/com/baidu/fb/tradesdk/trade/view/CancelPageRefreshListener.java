/*
 * Connects the cancel page's pull list: pull-down reloads the first 20 rows with both flags false,
 * the same call the retry button makes, and pull-up asks the page to load more.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * Description: 撤单页面下拉刷新和上拉加载更多的监听器
 *
 */
final class CancelPageRefreshListener implements RefreshListener<ListView> {

    /**
     * 撤单页面
     */
    private CancelPage page;

    CancelPageRefreshListener(CancelPage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        CancelPage.loadCancelQueries(page, 20, false, false);
    }

    @Override
    public void onLoadMore() {
        page.loadMore();
    }
}
