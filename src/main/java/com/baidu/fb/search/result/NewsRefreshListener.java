/*
 * Drives paging for the news result list. Pull-to-refresh does nothing. Scrolling to the end
 * requests the next page, passing the datetime of the last loaded item as the request's third
 * argument.
 */
package com.baidu.fb.search.result;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;
import com.baidu.fb.search.request.NewsSearchRequest;

import dalberen.pb.News;

/**
 * Search Result Fragment中的PullListView 刷新监听
 */
final class NewsRefreshListener implements RefreshListener<ListView> {

    private NewsSearchResultFragment fragment;

    NewsRefreshListener(NewsSearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {

        // With an empty list there is no last item, so no request is sent.
        if (this.fragment.newsList.size() > 0) {
            News newsData = this.fragment.newsList.get(this.fragment.newsList.size() - 1);
            this.fragment.addTask(new NewsSearchRequest(this.fragment.query, this.fragment.extraString, newsData.datetime));
        }
    }
}
