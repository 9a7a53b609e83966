/*
 * Handles taps on rows of a news list page: logs the page's tap event if it supplies one, marks
 * the tapped item read, redraws the list and opens the article.
 */
package com.baidu.fb.news.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.activity.NewsActivity;

/**
 * 说明 新闻点击事件监听器
 */
final class NewsListItemClickListener implements AdapterView.OnItemClickListener {

    private NewsListFragment fragment;

    NewsListItemClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A non-null getLogParams result must hold at least two entries, since index 0 and index 1
        // become the event's two arguments.
        if (fragment.getLogParams() != null) {
            LogUtil.recordUserTapEvent(fragment.getActivity(), fragment.getLogParams()[0], fragment.getLogParams()[1]);
        }

        // A position outside newsList is ignored, so no item is marked and nothing opens.
        if (position >= 0 && position < fragment.newsList.size()) {
            fragment.newsList.get(position).markRead();// 条目点击后设置已读状态
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            // 传入当前新闻点击状态
            NewsActivity.openNews(fragment.getActivity(), fragment.newsList.get(position));
        }
    }
}
