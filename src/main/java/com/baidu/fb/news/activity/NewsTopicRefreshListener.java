/*
 * Pull-to-refresh hook for the topic list: pulling down requests the topic again through
 * loadTopic, and pulling up is ignored.
 */
package com.baidu.fb.news.activity;

import com.baidu.fb.common.widget.PinnedExpandableListView;
import com.baidu.fb.common.widget.refreshbase.OnRefreshListener;

/**
 * 【新闻专题】刷新监听
 *
 */
final class NewsTopicRefreshListener implements OnRefreshListener<PinnedExpandableListView> {

    private NewsTopicActivity activity;

    /**
     * 【新闻专题】页面
     */
    NewsTopicRefreshListener(NewsTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullDownToRefresh() {
        activity.loadTopic();
    }

    @Override
    public final void onPullUpToRefresh() {
        // do nothing
    }
}
