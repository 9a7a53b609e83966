/*
 * Opens the tag screen for one row of a NewsListAdapter after logging the A_News_Breaking_tag tap.
 */
package com.baidu.fb.news.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.activity.NewsTagActivity;
import com.baidu.fb.news.data.NewsListData;

final class NewsTagClickListener implements View.OnClickListener {

    private NewsListAdapter adapter;

    private int index;

    NewsTagClickListener(NewsListAdapter newsListAdapter, int index) {
        adapter = newsListAdapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        LogUtil.recordUserTapEvent(adapter.context, "A_News_Breaking_tag", "A_News_Breaking_tag");
        // The row is read from the adapter's items at click time using the stored index, so the
        // tag opened belongs to whatever item sits there now.
        NewsListData data = adapter.items.get(index);
        NewsTagActivity.start(adapter.context, data.getTagId(), data.getTagName());
    }
}
