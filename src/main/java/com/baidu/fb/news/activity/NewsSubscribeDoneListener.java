/*
 * On the done click, calls syncSubscribes before finish, so the sync step runs while the subscribe
 * activity is still open.
 */
package com.baidu.fb.news.activity;

import android.view.View;

/**
 * 订阅页面完成点击事件监听
 *
 */
final class NewsSubscribeDoneListener implements View.OnClickListener {
    private NewsSubscribeActivity activity;

    NewsSubscribeDoneListener(NewsSubscribeActivity newsSubscribeActivity) {
        this.activity = newsSubscribeActivity;
    }

    @Override
    public void onClick(View view) {
        activity.syncSubscribes();
        activity.finish();
    }
}
