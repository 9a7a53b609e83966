package com.baidu.fb.news.data;

import java.io.Serializable;

/**
 * topic, news and html stay null until their setters run; the constructor sets only the type and
 * location.
 */
public class TopNewsStruct implements Serializable {
    private NewsTopic topic;  //话题
    private NewsListData news; // 新闻
    private NewsHtml html;

    private boolean read = false;

    /**
     * Boxed Integer, so the constructor may receive null for either value and the getters then
     * return null.
     */
    private Integer type;
    private Integer location;

    /**
     * start and end are stored as given, with no check that start does not exceed end.
     */
    public TopNewsStruct(Integer start, Integer end) {

        this.type = start;
        this.location = end;
    }

    public final Integer getType() {
        return type;
    }

    public final void setHtml(NewsHtml html) {
        this.html = html;
    }

    public final void setNews(NewsListData news) {
        this.news = news;
    }

    public final void setTopic(NewsTopic topic) {
        this.topic = topic;
    }

    public final Integer getLocation() {
        return location;
    }

    public final NewsListData getNews() {
        return news;
    }

    public final NewsHtml getHtml() {
        return html;
    }

    public final NewsTopic getTopic() {
        return topic;
    }

    /**
     * One-way: read never returns to false in this class.
     */
    public final void markRead() {
        read = true;
    }

    public final boolean isRead() {
        return read;
    }
}
