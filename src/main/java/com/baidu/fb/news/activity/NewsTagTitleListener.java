/*
 * Receives update errors from the news list fragment on the tag screen and fades the error text
 * into the action bar subtitle. The code argument is ignored, and nothing is shown while actionBar
 * is null.
 */
package com.baidu.fb.news.activity;

import com.baidu.fb.news.fragment.NewsListFragment;

/**
 * 【新闻标签】页面，用于显示更新信息的监听器
 *
 */
final class NewsTagTitleListener implements NewsListFragment.OnUpdateListener {

    private NewsTagActivity activity;

    /**
     * 【新闻标签】页面
     */
    NewsTagTitleListener(NewsTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpdateError(String error, String code) {
        // 将信息显示在副标题
        if (activity.actionBar != null) {
            activity.actionBar.fadeOutSubTitle(error);
        }
    }

}
