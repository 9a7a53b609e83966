/*
 * Connects the pull-to-refresh list of a NewsStockActivity to the activity. A pull first refreshes
 * the shown update time and then reloads data, while load-more calls the activity's static
 * loadMore.
 */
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
        activity.refreshUpdateTime();
        activity.loadData();
    }

    @Override
    public final void onLoadMore() {
        NewsStockActivity.loadMore(activity);
    }
}
