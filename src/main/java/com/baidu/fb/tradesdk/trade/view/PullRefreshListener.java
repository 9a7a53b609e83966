/*
 * Refresh listener for the positions list: pulling down reloads the positions through
 * PutPage.reloadPositions, and pulling up asks the page to load more.
 */
package com.baidu.fb.tradesdk.trade.view;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * 持仓列表的刷新与加载更多
 */
final class PullRefreshListener implements RefreshListener<ListView> {

    private PutPage page;

    PullRefreshListener(PutPage page) {
        this.page = page;
    }

    @Override
    public final void onRefresh() {
        PutPage.reloadPositions(page);
    }

    @Override
    public final void onLoadMore() {
        page.loadMore();
    }
}
