/*
 * Handles taps on recommended news in a header on the headlines page.
 */
package com.baidu.fb.news.fragment;

import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.news.data.NewsListData;
import com.baidu.fb.news.view.RecommendHeaderView;

/**
 * 说明 响应item点击事件
 */
final class NewsTagImportItemListener implements RecommendHeaderView.OnRecommendNewsItemClickListener {
    private NewsTagImportFragment fragment;

    NewsTagImportItemListener(NewsTagImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewsClick(NewsListData newsListData) {
        // Expects a non-null item and an existing newsAdapter; the item is marked read and the
        // list redrawn before the article opens by its nid.
        newsListData.markRead();// 条目点击后设置已读状态
        fragment.newsAdapter.notifyDataSetChanged();
        // 传入当前新闻点击状态
        NewsActivity.openNewsById(fragment.getActivity(), newsListData.getNid());
    }
}
