/*
 * Bundles one news feed result: a hot topic, the main and recommended news lists, top news
 * entries, carousel items and a recommendation flag. Every setter stores the reference it receives
 * and every getter returns that same reference, so callers share the lists, and all references
 * start null.
 */
package com.baidu.fb.news.data;

import dalberen.pb.Carousel;
import dalberen.pb.HotTopic;

import java.io.Serializable;
import java.util.List;

public class NewsData implements Serializable {
    private HotTopic hotTopic;

    private List<NewsListData> newsList;

    /**
     * Kept apart from the recommend flag; setting this list does not change what hasRecommend
     * reports.
     */
    private List<NewsListData> recommendNews;

    private List<TopNewsStruct> topNews;

    private List<Carousel> carousels; //轮播

    /**
     * Defaults to false, so an instance whose setRecommend was never called reports no recommendation.
     */
    private boolean recommend; //是否为推荐请求的结果

    public final List<NewsListData> getNewsList() {
        return newsList;
    }

    public final void setHotTopic(HotTopic hotTopic) {
        this.hotTopic = hotTopic;
    }

    public final void setNewsList(List<NewsListData> newsList) {
        this.newsList = newsList;
    }

    public final void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public final List<TopNewsStruct> getTopNews() {
        return topNews;
    }

    public final void setTopNews(List<TopNewsStruct> topNews) {
        this.topNews = topNews;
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

    public final void setRecommendNews(List<NewsListData> recommendNews) {
        this.recommendNews = recommendNews;
    }

    public final List<NewsListData> getRecommendNews() {
        return recommendNews;
    }

    /**
     * Reports only the flag from setRecommend, not whether recommendNews holds any items.
     */
    public final boolean hasRecommend() {
        return recommend;
    }
}
