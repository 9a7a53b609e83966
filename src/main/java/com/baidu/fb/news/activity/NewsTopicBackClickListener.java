/*
 * Back button handler for the topic screen's action bar; a tap finishes the activity with no
 * result set.
 */
package com.baidu.fb.news.activity;

import android.view.View;

/**
 * 【新闻专题】页面后退键
 *
 */
final class NewsTopicBackClickListener implements View.OnClickListener {

    private NewsTopicActivity activity;

    /**
     * 【新闻专题】页面
     */
    NewsTopicBackClickListener(NewsTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 返回直接销毁
        activity.finish();
    }
}
