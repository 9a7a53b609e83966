/*
 * Drives paging for the pull-to-refresh list of a NewsStockActivityV3. A pull updates the
 * last-update label before loading the first page, while load-more asks for the next page.
 */
package com.baidu.fb.news.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

final class NewsStockV3RefreshListener implements RefreshListener<ListView> {
    private NewsStockActivityV3 activity;

    NewsStockV3RefreshListener(NewsStockActivityV3 newsStockActivityV3) {
        this.activity = newsStockActivityV3;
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
