/*
 * Opens the tag screen for the tag id and name captured when NewsWithTopListAdapter bound the row.
 * It first logs the same A_News_Breaking_tag tap that plain list rows use.
 */
package com.baidu.fb.news.adapter;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.activity.NewsTagActivity;

final class NewsTopTagClickListener implements View.OnClickListener {

    private NewsWithTopListAdapter adapter;

    private String tagId;

    private String tagName;

    NewsTopTagClickListener(NewsWithTopListAdapter newsWithTopListAdapter, String id, String name) {
        adapter = newsWithTopListAdapter;
        tagId = id;
        tagName = name;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(adapter.context, "A_News_Breaking_tag", "A_News_Breaking_tag");
        NewsTagActivity.start(adapter.context, tagId, tagName);
    }
}
