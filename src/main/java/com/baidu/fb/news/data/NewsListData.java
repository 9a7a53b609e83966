package com.baidu.fb.news.data;

import com.baidu.fb.news.NewsRelatedLinks;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻数据
 */
public class NewsListData implements Serializable {
    private String newsId;
    private String title = "";
    private String tag; //标签
    private long timestamp;
    private boolean flagged = false;
    private boolean hot = false;
    private boolean important = false;
    private long commentCount = 0;
    /**
     * -1 until setPosition is called, which lets callers tell an unplaced item from one at
     * position 0.
     */
    private int position = -1;

    private String url;
    private String cover;
    private String publisher;
    private String summary;
    private String image;

    /**
     * Derived in the long constructors from relatedStocks capped at 4 entries; setting other
     * fields later never rebuilds it.
     */
    private String stockLinks;
    private List<RelatedStock> relatedStocks;

    private int level;
    private int type;
    private float score;
    private float weight;
    private int relatedCount = 0;
    private String digest = "";
    private String detail = "";
    private String imageUrl = "";
    private String shareUrl = "";
    private long publishTime;
    private String author = "";
    private String subtitle = "";


    public NewsListData() {
    }

    /**
     * Only title, timestamp and newsId are set; url, cover, relatedStocks and stockLinks stay
     * null.
     */
    public NewsListData(String title, long timestamp, String newsId) {
        this.title = title;
        this.timestamp = timestamp;
        this.newsId = newsId;

    }

    /**
     * relatedStocks arrives as a raw string and is parsed before the links are built, so the parse
     * must run first; the links then come from the parsed list.
     */
    public NewsListData(String id, String title, String url, String cover, String publisher, String summary,
                        String image, long timestamp, String relatedStocks, boolean flagged, boolean isHot) {
        this.newsId = id;
        this.title = title;
        this.url = url;
        this.cover = cover;
        this.publisher = publisher;
        this.summary = summary;
        this.image = image;
        this.timestamp = timestamp;
        // Must precede both buildStockLinks calls below, which read this.relatedStocks.
        this.relatedStocks = NewsRelatedLinks.parseRelatedStocks(relatedStocks);
        this.flagged = flagged;
        this.hot = isHot;
        // Its return value is discarded; only the capped call on the next line is stored in
        // stockLinks.
        NewsRelatedLinks.buildStockLinks(this.relatedStocks);
        // The limit of 4 means a list of, say, 6 stocks yields links for at most 4.
        this.stockLinks = NewsRelatedLinks.buildStockLinksLimited(this.relatedStocks, 4);
    }

    /**
     * Takes an already parsed list and always clears flagged and hot, unlike the string overload
     * that takes them as arguments.
     */
    public NewsListData(String id, String title, String url, String cover, String publisher, String summary,
                        String image, long timestamp, List<RelatedStock> relatedStocks) {
        this.newsId = id;
        this.title = title;
        this.url = url;
        this.cover = cover;
        this.publisher = publisher;
        this.summary = summary;
        this.image = image;
        this.timestamp = timestamp;
        // The list is stored by reference, so later changes to it by the caller show up here but
        // do not refresh stockLinks.
        this.relatedStocks = relatedStocks;
        this.flagged = false;
        this.hot = false;
        NewsRelatedLinks.buildStockLinks(this.relatedStocks);
        this.stockLinks = NewsRelatedLinks.buildStockLinksLimited(this.relatedStocks, 4);
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final int getRelatedCount() {
        return relatedCount;
    }

    public final long getPublishTime() {
        return publishTime;
    }

    public final String getNewsId() {
        return newsId;
    }

    public final void setScore(float score) {
        this.score = score;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public final void setHot(boolean hot) {
        this.hot = hot;
    }

    public final String getUrl() {
        return url;
    }

    public final void setWeight(float weight) {
        this.weight = weight;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setImportant(boolean important) {
        this.important = important;
    }

    public final String getCover() {
        return cover;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final String getPublisher() {
        return publisher;
    }

    public final void setRelatedCount(int relatedCount) {
        this.relatedCount = relatedCount;
    }

    public final void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final void setDigest(String digest) {
        this.digest = digest;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    /**
     * One-way: nothing in this class clears flagged once set.
     */
    public final void flag() {
        this.flagged = true;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final String getTitle() {
        return title;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public final boolean isHot() {
        return hot;
    }

    public final List<RelatedStock> getRelatedStocks() {
        return relatedStocks;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getStockLinks() {
        return stockLinks;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final boolean isImportant() {
        return important;
    }

    public final String getImage() {
        return image;
    }

    public final long getCommentCount() {
        return commentCount;
    }

    public final String getTag() {
        return tag;
    }

    public final int getPosition() {
        return position;
    }

    public final String getDigest() {
        return digest;
    }

    public final String getDetail() {
        return detail;
    }

    public final int getType() {
        return type;
    }

    public final int getLevel() {
        return level;
    }

    public final float getScore() {
        return score;
    }

    public final float getWeight() {
        return weight;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getShareUrl() {
        return shareUrl;
    }

    public final String getAuthor() {
        return author;
    }
}
