/*
 * Connects the pull-to-refresh list of a news list page to its fragment: pulling down refreshes
 * the time label and forces a new request, and pulling up loads the next page.
 */
package com.baidu.fb.news.fragment;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * 说明 刷新监听器
 */
final class NewsListRefreshListener implements OnRefreshListener<ListView> {
    private NewsListFragment fragment;

    NewsListRefreshListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh() {
        fragment.updateLastUpdatedLabel();// 更新下拉刷新的时间
        fragment.requestData(true);
    }

    @Override
    public void onPullUpToRefresh() {
        fragment.loadMore();
    }
}
