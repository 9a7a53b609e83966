/*
 * Pull-to-refresh handler for the live page's pinned expandable list: pulling down updates the
 * time label and forces a new request, and pulling up asks the fragment for more.
 */
package com.baidu.fb.news.fragment;

import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * 说明 刷新监听器
 */
final class NewsTagLiveRefreshListener implements OnRefreshListener<PinnedExpandableListView> {
    private NewsTagLiveFragment fragment;

    NewsTagLiveRefreshListener(NewsTagLiveFragment fragment) {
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
