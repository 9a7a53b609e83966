package com.baidu.fb.news.activity;

import android.widget.ListView;

import com.baidu.fb.common.widget.refreshbase.RefreshListener;

/**
 * 【新闻、快报――智囊团】页面刷新event监听适配
 */
final class NewsThinkersRefreshListener implements RefreshListener<ListView> {

    private NewsThinkersHomeActivity activity;

    /**
     * 【新闻、快报――智囊团】页面
     */
    NewsThinkersRefreshListener(NewsThinkersHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDown() {
        // Pull-down passes true, the same flag used by retry.
        activity.loadData(true);
    }

    @Override
    public final void onPullUp() {
        // Pull-up loads the next page.
        activity.loadMore();
    }

}
