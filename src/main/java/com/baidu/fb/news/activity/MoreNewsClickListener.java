/*
 * Opens a related-reading article from the news detail screen. It logs the tap and adds the ids to
 * the activity's readNewsIds. It then recolours the tapped TextView as read and opens the chosen
 * news by id.
 */
package com.baidu.fb.news.activity;

import android.view.View;
import android.widget.TextView;

import com.baidu.fb.common.util.LogUtil;

import dalberen.pb.RelativeMoreNews;

/**
 * 【新闻详情】页面，点击“相关阅读”的事件触发
 *
 */
final class MoreNewsClickListener implements View.OnClickListener {

    private NewsActivity activity;
    private RelativeMoreNews news;

    /**
     * 【新闻详情】页面
     */
    MoreNewsClickListener(NewsActivity activity, RelativeMoreNews news) {
        this.activity = activity;
        this.news = news;
    }

    @Override
    public final void onClick(View view) {
        LogUtil.recordUserTapEvent(activity, "A_News_morenews_item", "A_News_morenews_item");
        // 首次点击
        if (activity.pendingFlag == 0) {
            // On the first tap, while pendingFlag is still 0, the current article's id is also
            // recorded and pendingFlag takes lastStartForm. Later taps skip this step, unless
            // lastStartForm itself was 0.
            activity.readNewsIds.add(activity.newsData.getNid());
            activity.pendingFlag = activity.lastStartForm;
        }
        activity.readNewsIds.add(news.nid);
        // 字体变为已阅读色
        activity.applyTextColor((TextView) view, news.nid);
        // Start form 3 is passed on unchanged; every other start form opens the new article with
        // form 1.
        if (activity.startForm == 3) {
            // 以指定来源打开新闻
            NewsActivity.openNewsByIdWithStartForm(activity, news.nid, 3);
        } else {
            // 以指定来源打开新闻
            NewsActivity.openNewsByIdWithStartForm(activity, news.nid, 1);
        }
    }

}
