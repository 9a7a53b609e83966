/*
 * Back button handler for the news tag screen; it finishes the activity directly, with no result
 * set and no tap logging.
 */
package com.baidu.fb.news.activity;

import android.view.View;

/**
 * 【新闻标签】页面的返回事件触发
 *
 */
final class NewsTagFinishClickListener implements View.OnClickListener {

    private NewsTagActivity activity;

    /**
     * 【新闻标签】页面
     */
    NewsTagFinishClickListener(NewsTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 返回，直接结束页面
        activity.finish();
    }

}
