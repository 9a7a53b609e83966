/*
 * Logs a tap on the news footer, then opens the stock's full news list with the tab's name, code
 * and exchange.
 */
package com.baidu.fb.portfolio.stockdetails.widgets.tab;

import android.view.View;

import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.news.activity.NewsStockActivityV3;

/**
 * 点击更多以后跳转到个股新闻的列表页
 *
 */
final class NewsMoreClickListener implements View.OnClickListener {
    private NewsTab tab;

    NewsMoreClickListener(final NewsTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onClick(final View view) {
        LogUtil.recordUserTapEvent(tab.context, "A_Stk_news_moreCK", "A_Stk_news_moreCK");
        NewsStockActivityV3.start(tab.context, tab.listStruct.name, tab.listStruct.code, tab.listStruct.exchange);
    }
}
