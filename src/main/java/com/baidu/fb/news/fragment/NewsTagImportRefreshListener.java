/*
 * Pull-to-refresh handler for the headlines page: pulling down updates the time label, resets
 * lastId and forces a request, and pulling up loads the next page.
 */
package com.baidu.fb.news.fragment;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * 说明 通道刷新listener
 */
final class NewsTagImportRefreshListener implements OnRefreshListener<ListView> {
    private NewsTagImportFragment fragment;

    NewsTagImportRefreshListener(NewsTagImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        fragment.updateLastUpdatedLabel();// 更新下拉刷新的时间
        // lastId is set before requestData, so the forced request already sees the reset value.
        fragment.lastId = "1";
        fragment.requestData(true);
    }

    @Override
    public void onPullUpToRefresh() {
        fragment.loadMore();
    }
}
