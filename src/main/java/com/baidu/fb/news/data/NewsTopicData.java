/*
 * Pairs a title with a list of NewsListData; setNewsList keeps the caller's list reference and
 * getNewsList returns that same reference, null until set.
 */
package com.baidu.fb.news.data;

import java.io.Serializable;
import java.util.List;

public class NewsTopicData implements Serializable {
    private String title;
    private List<NewsListData> newsList;

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setNewsList(List<NewsListData> newsList) {
        this.newsList = newsList;
    }

    public final String getTitle() {
        return title;
    }

    public final List<NewsListData> getNewsList() {
        return newsList;
    }
}
