/*
 * Opens a news item tapped in the topic list. It logs the tap, looks up the item in the activity's
 * topicInfo by group and child position, marks it read and opens it by nid.
 */
package com.baidu.fb.news.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.data.NewsListData;

/**
 * 【新闻专题】页面，Child点击监听器，负责打开新闻详情
 *
 */
final class NewsTopicChildClickListener implements ExpandableListView.OnChildClickListener {

    private NewsTopicActivity activity;

    /**
     * 【新闻专题】页面
     */
    NewsTopicChildClickListener(NewsTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        LogUtil.recordUserTapEvent(activity, "A_News_Topic_item", "A_News_Topic_item");
        // Positions index topicInfo directly, so topicInfo must hold the same list the adapter was
        // built from; the read mark becomes visible when onResume notifies the adapter.
        NewsListData newsInfo = activity.topicInfo.getTopicList().get(groupPosition).getNewsList().get(childPosition);
        newsInfo.markRead();
        // 打开新闻详情
        NewsActivity.openNewsById(activity, activity.topicInfo.getTopicList().
                get(groupPosition).getNewsList().get(childPosition).getNid());
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
