package com.baidu.fb.news.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class NewsStockRefreshListener implements RefreshListener<ListView> {
    private NewsStockActivity activity;

    NewsStockRefreshListener(NewsStockActivity newsStockActivity) {
        this.activity = newsStockActivity;
    }

    @Override
    public final void onRefresh() {
        activity.updateLastUpdateLabel();
        activity.loadFirstPage();
    }

    @Override
    public final void onLoadMore() {
        activity.loadNextPage();
    }
}
