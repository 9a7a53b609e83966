/*
 * Handles taps on the author name on the news detail screen: it logs a tap event, then opens the
 * author's home page.
 */
package com.baidu.fb.news.activity;

import android.view.View;

import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.util.LogUtil;

/**
 * 【新闻详情】页面的作者名称点击事件，跳转百家号作者页
 *
 */
final class BjhNameClickListener implements View.OnClickListener {

    private NewsActivity activity;

    /**
     * 【新闻详情】页面
     */
    BjhNameClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(AppInitializer.getAppContext(),
                "A_News_bjh_bjhnews_nameclick", "A_News_bjh_bjhnews_nameclick");
        // The author id is read from newsData when the tap happens, so newsData must already be
        // set once the name can be tapped.
        NewsActivity.openThinkersHome(activity, activity.newsData.getAuthorId());
    }

}
