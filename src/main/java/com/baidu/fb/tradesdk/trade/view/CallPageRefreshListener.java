/*
 * Routes the list's pull-to-refresh to CallPage.refreshPositions and its load-more to
 * page.loadMore.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * 交易页刷新/滑动接口实现
 */
final class CallPageRefreshListener implements RefreshListener<ListView> {

    /** 交易业务逻辑类  */
    private CallPage page;

    /**
     * Both callbacks act on this page.
     */
    CallPageRefreshListener(CallPage page) {
        this.page = page;
    }

    @Override
    public final void onRefresh() {
        /* 下拉刷新 */
        CallPage.refreshPositions(page);
    }

    @Override
    public final void onLoadMore() {
        /* 滑动刷新 */
        page.loadMore();
    }
}
