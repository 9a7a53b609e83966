/*
 * Tag tap handler on the news detail screen; it only records the tap event and does no navigation
 * or state change.
 */
package com.baidu.fb.news.activity;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;

/**
 * 【新闻详情】页面的标签点击事件触发
 *
 */
final class NewsTagClickListener implements View.OnClickListener {

    private NewsActivity activity;

    /**
     * 【新闻详情】页面
     */
    NewsTagClickListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LogUtil.recordUserTapEvent(activity, "A_News_Detail_tag", "A_News_Detail_tag");
    }

}
