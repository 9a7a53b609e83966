/*
 * Toggles the subscription of the tag shown on the news tag screen. The direction depends on
 * whether NewsSubscribeManager reports the activity's tagId or tagName as subscribed. Either
 * branch then updates the subscribe button text and shows a toast.
 */
package com.baidu.fb.news.activity;

import android.view.View;

import com.baidu.fb.R;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.news.NewsRelatedLinks;
import com.baidu.fb.news.NewsSubscribeManager;

/**
 * 【新闻标签】页面“订阅”事件监听
 *
 */
final class NewsTagSubscribeClickListener implements View.OnClickListener {

    private NewsTagActivity activity;

    /**
     * 【新闻标签】页面
     */
    NewsTagSubscribeClickListener(NewsTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 根据订阅进行相反操作
        if (NewsSubscribeManager.isSubscribedAny(activity.tagId, activity.tagName)) {
            // 已经订阅则取消
            NewsTagActivity.cancelSubscribe(activity);
            // The button and toast are updated right after the call, without waiting for any
            // result from cancelSubscribe.
            NewsTagActivity.setSubscribeText(activity, false);
            ToastUtil.showToast(activity, R.string.unsubscribe_success);
        } else {
            // When tryShowSubscribeLimitDialog returns true nothing else happens here: no
            // subscription is added and the button text and toast are left alone.
            if (!NewsRelatedLinks.tryShowSubscribeLimitDialog(activity)) {
                NewsTagActivity.addSubscribe(activity);
                NewsTagActivity.setSubscribeText(activity, true);
                ToastUtil.showToast(activity, R.string.subscribe_success);
            }
        }
    }
}
