package com.baidu.fb.news.data;

import java.io.Serializable;
import java.util.List;

/**
 * topicList is stored and returned as the same reference, so edits through either side are shared;
 * null until set.
 */
public class NewsTopicInfo implements Serializable {
    private String bannerUrl;
    private String summary;
    private List<NewsTopicData> topicList;

    public final List<NewsTopicData> getTopicList() {
        return topicList;
    }

    public final void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public final void setTopicList(List<NewsTopicData> topicList) {
        this.topicList = topicList;
    }

    public final String getBannerUrl() {
        return bannerUrl;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return summary;
    }
}
