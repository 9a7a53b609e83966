/*
 * Click handler for the subscription button: it logs a fixed tap event, then starts
 * NewsSubscribeActivity through the owning fragment, with the fragment's activity as the intent's
 * context.
 */
package com.baidu.fb.news.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.activity.NewsSubscribeActivity;

/**
 * 说明 订阅按钮事件
 */
final class NewsFragmentSubscribeClickListener implements View.OnClickListener {
    private NewsFragment fragment;

    NewsFragmentSubscribeClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LogUtil.recordUserTapEvent(fragment.getActivity(), "A_News_H_AddSub", "A_News_H_AddSub");
        Intent intent = new Intent(fragment.getActivity(), NewsSubscribeActivity.class);
        fragment.startActivity(intent);
    }
}
