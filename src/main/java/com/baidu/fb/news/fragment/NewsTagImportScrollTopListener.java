/*
 * Runs when the new-content hint in the recommended header is tapped: it resets lastId to "1",
 * scrolls the list back to the top and starts a pull-down refresh.
 */
package com.baidu.fb.news.fragment;

import com.baidu.fb.news.view.RecommendHeaderView;

/**
 * 说明 显示新消息时的点击操作
 */
final class NewsTagImportScrollTopListener implements RecommendHeaderView.OnRecommendRefreshListener {
    private NewsTagImportFragment fragment;

    NewsTagImportScrollTopListener(NewsTagImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.lastId = "1";
        fragment.listView.smoothScrollToPosition(0);
        fragment.refreshListView.doPullRefreshing(true, 0);
    }
}
