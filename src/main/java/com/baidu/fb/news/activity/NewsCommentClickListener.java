/*
 * Opens the comment screen for the current news from the detail screen through
 * LoginHelper.startCommentForResult, passing the news id, a form-dependent value, 1003 and a fixed
 * label string. It does nothing while newsData is null.
 */
package com.baidu.fb.news.activity;

import android.view.View;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;

/**
 * 【新闻详情】页面的评论事件触发
 *
 */
final class NewsCommentClickListener implements View.OnClickListener {

    private NewsActivity activity;

    /**
     * 【新闻详情】页面
     */
    NewsCommentClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 进入评论页面
        if (activity.newsData != null) {
            LogUtil.recordUserTapEvent(activity, "A_News_D_Comment", "A_News_D_Comment");
            // Start forms 5 and 6 pass 12 as the third argument and every other form passes 1; the
            // remaining arguments are the same in both calls.
            if (activity.startForm == 5
                    || activity.startForm == 6) {
                LoginHelper.startCommentForResult(activity,
                        activity.newsData.getNid(),
                        12,
                        1003,
                        "\u8d22\u7ecf\u8d44\u8baf");
            } else {
                LoginHelper.startCommentForResult(activity,
                        activity.newsData.getNid(),
                        1,
                        1003,
                        "\u8d22\u7ecf\u8d44\u8baf");
            }
        }
    }

}
