/*
 * Connects the pull-to-refresh list on the thinkers screen to the activity: pulling down calls
 * loadData(true) and pulling up calls loadMore.
 */
package com.baidu.fb.news.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * 【新闻、快报――智囊团】页面刷新event监听适配
 */
final class NewsThinkersRefreshListener implements OnRefreshListener<ListView> {

    private NewsThinkersHomeActivity activity;

    /**
     * 【新闻、快报――智囊团】页面
     */
    NewsThinkersRefreshListener(NewsThinkersHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh() {
        activity.loadData(true);
    }

    @Override
    public final void onPullUpToRefresh() {
        activity.loadMore();
    }

}
