/*
 * Refresh button handler on the news detail screen; a tap calls the activity's onRetry, so refresh
 * and retry take the same path.
 */
package com.baidu.fb.news.activity;

import android.view.View;

/**
 * 【新闻详情】页面，用于点击“刷新”的触发
 *
 */
final class NewsRefreshClickListener implements View.OnClickListener {

    private NewsActivity activity;

    /**
     * 【新闻详情】页面
     */
    NewsRefreshClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 请求新闻详情
        activity.onRetry();
    }

}
