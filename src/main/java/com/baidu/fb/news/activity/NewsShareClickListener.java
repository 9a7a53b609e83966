/*
 * Opens the author's home page for the current news, using the author id in the activity's
 * newsData; unlike the author-name handler, it logs no tap event.
 */
package com.baidu.fb.news.activity;

import android.view.View;

/**
 * 【新闻详情】页面的点击事件触发，跳转作者页
 *
 */
final class NewsShareClickListener implements View.OnClickListener {

    private NewsActivity activity;

    /**
     * 【新闻详情】页面
     */
    NewsShareClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NewsActivity.openThinkersHome(activity, activity.newsData.getAuthorId());
    }

}
