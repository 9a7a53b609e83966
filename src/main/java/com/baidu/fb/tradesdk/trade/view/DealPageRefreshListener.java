/*
 * Connects the deal page's pull list: pull-down calls refreshOnTap, the same path as the retry
 * button, and pull-up calls the page's loadMore.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * Description: 撤单成交页面下拉刷新和上拉加载更多的监听器
 *
 */
final class DealPageRefreshListener implements RefreshListener<ListView> {

    /**
     * 撤单成交页面引用
     */
    private DealPage page;

    DealPageRefreshListener(DealPage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        this.page.refreshOnTap();
    }

    @Override
    public void onLoadMore() {
        this.page.loadMore();
    }
}
