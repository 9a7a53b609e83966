/*
 * Sends every click on the view it is set on to NewsSubscribeActivity.openSearch, whichever view
 * that is.
 */
package com.baidu.fb.news.activity;

import android.view.View;

/**
 * 订阅管理页搜索栏点击监听器，打开订阅搜索
 */
final class SubscribeSearchListener implements View.OnClickListener {
    private NewsSubscribeActivity activity;

    SubscribeSearchListener(NewsSubscribeActivity newsSubscribeActivity) {
        this.activity = newsSubscribeActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openSearch();
    }
}
