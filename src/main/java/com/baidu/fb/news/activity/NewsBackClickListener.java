/*
 * Back button handler for the news detail screen; it delegates to the activity's finishWithResult
 * rather than calling finish.
 */
package com.baidu.fb.news.activity;

import android.view.View;

/**
 * 【新闻详情】页面的返回事件触发
 *
 */
final class NewsBackClickListener implements View.OnClickListener {

    private NewsActivity activity;

    /**
     * 【新闻详情】页面
     */
    NewsBackClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 返回
        activity.finishWithResult();
    }

}
