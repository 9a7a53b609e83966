/*
 * Receives list update errors from a NewsListFragment and fades the given subtitle in on the
 * activity's action bar.
 */
package com.baidu.fb.news.activity;

import com.baidu.fb.news.fragment.NewsListFragment;

/**
 * 关联标签页面列表更新回调
 *
 */
final class NewsRelativeTagListener implements NewsListFragment.OnUpdateListener {

    private NewsRelativeTagActivity activity;

    NewsRelativeTagListener(NewsRelativeTagActivity relativeTagActivity) {
        this.activity = relativeTagActivity;
    }

    @Override
    public final void onUpdateError(String subTitle, String hint) {
        // The action bar may be absent, and then the error is dropped with nothing shown.
        if (activity.actionBar != null) {
            activity.actionBar.fadeOutSubTitle(subTitle);
        }
    }
}
