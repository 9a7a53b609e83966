/*
 * Opens a news item from the NewsStockActivity list when a row is tapped, marking it read first.
 */
package com.baidu.fb.news.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.fb.news.data.NewsListData;

/**
 * 每条新闻item点击事件监听
 *
 */
final class NewsStockItemClickListener implements AdapterView.OnItemClickListener {

    private NewsStockActivity activity;

    NewsStockItemClickListener(NewsStockActivity newsStockActivity) {
        this.activity = newsStockActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions outside newsList are ignored, so a negative or too-large index never reaches
        // get and the tap does nothing.
        if (position >= 0 && position < activity.newsList.size()) {
            ((NewsListData) activity.newsList.get(position)).markRead();
            NewsActivity.openNews(activity, (NewsListData) activity.newsList.get(position));
        }
    }
}
