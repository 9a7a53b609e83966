/*
 * Pull-to-refresh handler for the thinkers page: pulling down updates the time label and forces a
 * pageNo 0 refresh through requestData, and pulling up requests the next page through loadMore.
 */
package com.baidu.fb.news.fragment;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * 说明 刷新监听器
 */
final class NewsTagThinkersRefreshListener implements OnRefreshListener<ListView> {
    private NewsTagThinkersFragment fragment;

    NewsTagThinkersRefreshListener(NewsTagThinkersFragment fragment) {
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
