/*
 * Toggles the collected state of the current news on the detail screen. It flips the flag in
 * newsData, shows a toast, refreshes the activity's collect UI through toggleCollect and updates
 * the comment entry view's first module.
 */
package com.baidu.fb.news.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.ToastUtil;

/**
 * 【新闻详情】页面的收藏事件触发
 *
 */
final class NewsCollectClickListener implements View.OnClickListener {

    private NewsActivity activity;

    /**
     * 【新闻详情】页面
     */
    NewsCollectClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 收藏新闻
        if (!activity.newsData.isCollected()) {
            // Start forms 5 and 6 log under a separate event name from all other forms; a tap is
            // logged only when collecting, never when cancelling.
            if (activity.startForm == 5
                    || activity.startForm == 6) {
                // 用户操作的统计
                LogUtil.recordUserTapEvent(activity, "A_News_bjh_bjhnews_holdclick", "A_News_bjh_bjhnews_holdclick");
            } else {
                // 用户操作的统计
                LogUtil.recordUserTapEvent(activity, "A_News_D_fav", "A_News_D_fav");
            }
            // 提示新闻收藏成功
            ToastUtil.showToast(R.string.news_collection);
            // 收藏新闻
            activity.newsData.setCollected(true);
            // 显示UI
            NewsActivity.toggleCollect(activity);
            // After collecting, module 1 is set to its checked state; the cancel branch resets it
            // with setModule1 instead.
            activity.commentEntryView.setCheckedModule1(1);
        } else if (activity.newsData.isCollected()){
            // 提示新闻取消收藏成功
            ToastUtil.showToast(R.string.news_cancel_collection);
            // 取消收藏新闻
            activity.newsData.setCollected(false);
            // 显示UI
            NewsActivity.toggleCollect(activity);
            activity.commentEntryView.setModule1(1);
        }
    }

}
