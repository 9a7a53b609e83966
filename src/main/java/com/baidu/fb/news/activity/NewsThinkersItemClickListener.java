/*
 * Opens the news behind a tapped row of the thinkers list with start form 5. First it marks the
 * row's data read and notifies the adapter so the read state is redrawn.
 */
package com.baidu.fb.news.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.news.data.NewsThinkersListData;

/**
 * 【新闻、快报――智囊团】页面Item点击事件监听
 */
final class NewsThinkersItemClickListener implements AdapterView.OnItemClickListener {

    private NewsThinkersHomeActivity activity;

    /**
     * 【新闻、快报――智囊团】页面
     */
    NewsThinkersItemClickListener(NewsThinkersHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Position counts header views, so they are subtracted to get the adapter index. For
        // example, with one header, position 3 maps to item 2, and a tap on the header gives -1,
        // which is ignored.
        int index = position - activity.listView.getHeaderViewsCount();
        if (index < 0 || index >= activity.adapter.getItems().size()) {
            return;
        }
        NewsThinkersListData thinkersListData = activity.adapter.getItems().get(index);
        thinkersListData.markRead();
        activity.adapter.notifyDataSetChanged();

        // 以指定来源打开新闻
        NewsActivity.openNewsByIdWithStartForm(activity, thinkersListData.getNewsId(),
                5);
    }
}
