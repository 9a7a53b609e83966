package com.baidu.fb.news.data;

import dalberen.pb.Carousel;
import dalberen.pb.HotTopic;

import java.io.Serializable;
import java.util.List;

/**
 * Every field may be null until its setter runs, and the lists are stored and returned as the same
 * references, so callers share them.
 */
public class NewsData implements Serializable {
    private HotTopic hotTopic;

    private List<NewsListData> newsList;

    private List<NewsListData> otherNewsList;

    private List<TopNewsStruct> topNewsList;

    private List<Carousel> carousels; //轮播

    /**
     * Defaults to false, so an instance whose setHasMore was never called reports no further data.
     */
    private boolean hasMore; //是否有更多新闻数据

    public final List<NewsListData> getNewsList() {
        return newsList;
    }

    public final void setHotTopic(HotTopic hotTopic) {
        this.hotTopic = hotTopic;
    }

    public final void setNewsList(List<NewsListData> newsList) {
        this.newsList = newsList;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final List<TopNewsStruct> getTopNewsList() {
        return topNewsList;
    }

    public final void setTopNewsList(List<TopNewsStruct> topNewsList) {
        this.topNewsList = topNewsList;
    }

    public final HotTopic getHotTopic() {
        return hotTopic;
    }

    public final void setCarousels(List<Carousel> carousels) {
        this.carousels = carousels;
    }

    public final List<Carousel> getCarousels() {
        return carousels;
    }

    public final void setOtherNewsList(List<NewsListData> otherNewsList) {
        this.otherNewsList = otherNewsList;
    }

    public final List<NewsListData> getOtherNewsList() {
        return otherNewsList;
    }

    public final boolean isHasMore() {
        return hasMore;
    }
}
