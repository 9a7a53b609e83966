package com.baidu.fb.news.data;

import java.io.Serializable;
import java.util.List;

/**
 * topics is stored and returned as the same reference, so edits through either side are shared;
 * null until set.
 */
public class NewsTopicInfo implements Serializable {
    private String title;
    private String subtitle;
    private List<NewsTopicData> topics;

    public final List<NewsTopicData> getTopics() {
        return topics;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTopics(List<NewsTopicData> topics) {
        this.topics = topics;
    }

    public final String getTitle() {
        return title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getSubtitle() {
        return subtitle;
    }
}
