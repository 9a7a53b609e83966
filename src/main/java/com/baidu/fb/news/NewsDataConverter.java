package com.baidu.fb.news;

import com.baidu.fb.news.data.NewsListData;

import dalberen.pb.RelativeNews;

import java.util.ArrayList;
import java.util.List;

/**
 * 把相关新闻转换为新闻列表数据
 */
public final class NewsDataConverter {

    private NewsDataConverter() {
    }

    /**
     * Keeps the order of the given list; a null list gives an empty one.
     */
    public static List<NewsListData> convert(List<RelativeNews> newsList) {
        List<NewsListData> result = new ArrayList<NewsListData>();
        if (newsList != null) {
            for (RelativeNews news : newsList) {
                long time = news.newsTime == null ? 0L : news.newsTime;
                result.add(new NewsListData(news.newsName, time, news.newsId));
            }
        }
        return result;
    }
}
