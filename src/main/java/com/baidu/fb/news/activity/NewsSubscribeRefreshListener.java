/*
 * Click listener that calls onRetry on its NewsSubscribeActivity; the clicked view is not
 * inspected.
 */
package com.baidu.fb.news.activity;

import android.view.View;

final class NewsSubscribeRefreshListener implements View.OnClickListener {
    private NewsSubscribeActivity activity;

    NewsSubscribeRefreshListener(NewsSubscribeActivity newsSubscribeActivity) {
        this.activity = newsSubscribeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onRetry();
    }
}
