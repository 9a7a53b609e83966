/*
 * Back button handler for the thinkers home screen; a tap finishes the activity directly, with no
 * result set and no tap logging.
 */
package com.baidu.fb.news.activity;

import android.view.View;

/**
 * 【新闻、快报――智囊团】页面的返回事件触发
 */
final class NewsThinkersFinishClickListener implements View.OnClickListener {

    private NewsThinkersHomeActivity activity;

    /**
     * 【新闻、快报――智囊团】页面
     */
    NewsThinkersFinishClickListener(NewsThinkersHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
