/*
 * Save button on the subscription edit screen: subscriptions are synced only when orderChanged is
 * set, and the activity finishes in either case.
 */
package com.baidu.fb.news.activity;

import android.view.View;

/**
 * 【我的订阅】页面的保存事件触发
 *
 */
final class SubscribeEditSaveClickListener implements View.OnClickListener {

    private NewsSubscribeEditActivity activity;

    /**
     * 【我的订阅】页面
     */
    SubscribeEditSaveClickListener(NewsSubscribeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 有改动时保存订阅
        if (activity.orderChanged) {
            NewsSubscribeEditActivity.syncSubscribes(activity);
        }
        activity.finish();
    }

}
