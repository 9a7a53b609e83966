/*
 * Routes a tap on a news tab row, logging a separate tap event for each kind of row. News rows
 * open NewsActivity by id. Any other row is read as a notice: for the "us" exchange it opens the
 * US report screen with the notice title and a numeric date, and for other exchanges it opens the
 * report screen with the notice's file size.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailActivity;
import com.baidu.fb.portfolio.stockdetails.activity.StockDetailsReportDetailUSActivity;

import dalberen.pb.NewsV3Notice;

/**
 * 资讯：点击某项后转向新闻详情或公告详情
 *
 */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {
    private NewsTab tab;

    NewsItemClickListener(final NewsTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is read before branching because every branch needs it.
        String newsId = tab.adapter.getNewsId(position);
        if (tab.adapter.isNewsItem(position)) {
            LogUtil.recordUserTapEvent(tab.context, "A_Stk_news_nwdeCK",
                    "A_Stk_news_nwdeCK");
            NewsActivity.openNewsById(tab.context, newsId);
        } else {
            LogUtil.recordUserTapEvent(tab.context, "A_Stk_news_andeCK",
                    "A_Stk_news_andeCK");
            if ("us".equals(tab.listStruct.exchange)) {
                NewsV3Notice notice = tab.adapter.getNewsHolder(position).item.Notice;
                // datetime is taken as seconds and multiplied by 1000L, so the product stays a
                // long and cannot overflow int. It is then formatted with NewsTab.DATE_FORMAT and
                // parsed into an eight-digit yyyyMMdd number.
                int date = Integer.parseInt(StockFormatter.formatDate(notice.datetime.intValue() * 1000L,
                        NewsTab.DATE_FORMAT));
                StockDetailsReportDetailUSActivity.start(tab.context, newsId, tab.listStruct.name,
                        notice.title, "", date);
            } else {
                // Non-US notices pass the file size taken from the notice and no date.
                NewsV3Notice notice = tab.adapter.getNewsHolder(position).item.Notice;
                StockDetailsReportDetailActivity.startWithFileSize(tab.context, newsId, tab.listStruct.name,
                        notice.fileSize);
            }
        }
    }
}
