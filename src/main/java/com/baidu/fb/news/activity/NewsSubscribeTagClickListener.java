/*
 * Each instance holds one tag string, so every tag view gets its own listener. A click opens that
 * tag through openNewsTag, with an empty first argument.
 */
package com.baidu.fb.news.activity;

import android.view.View;

/**
 * 添加已选择点击事件监听
 *
 */
final class NewsSubscribeTagClickListener implements View.OnClickListener {
    private String tag;
    private NewsSubscribeActivity activity;

    NewsSubscribeTagClickListener(NewsSubscribeActivity subscribeActivity, String tag) {
        this.activity = subscribeActivity;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        activity.openNewsTag("", tag);
    }
}
