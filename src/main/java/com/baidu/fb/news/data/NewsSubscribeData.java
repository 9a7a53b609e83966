package com.baidu.fb.news.data;

import java.io.Serializable;

/**
 * 订阅数据
 */
public class NewsSubscribeData implements Serializable {
    private String topicId;
    private long subscribeTime;

    private String topicName;
    private boolean notifyEnabled = false;
    private boolean pushEnabled = false;
    /**
     * Defaults to 2 for the one- and two-argument constructors; the six-argument constructor
     * overrides it with its mode argument.
     */
    private int mode = 2;
    private boolean hidden = false;
    /**
     * Zero until setLastUpdateTime is called, so a stored zero means no update time was recorded.
     */
    private long lastUpdateTime = 0;
    private int count;
    private int limit;
    private float scale;
    private float ratio;
    private String label = "";
    private String source = "";
    private String author = "";
    private String summary = "";

    /**
     * Only topicId is set; topicName stays null, while label, source, author and summary start as
     * empty strings.
     */
    public NewsSubscribeData(String topicId) {
        this.topicId = topicId;
    }

    /**
     * subscribeTime stays 0 and notifyEnabled and pushEnabled stay false until set.
     */
    public NewsSubscribeData(String topicId, String topicName) {
        this.topicId = topicId;
        this.topicName = topicName;
    }

    /**
     * Counts, limit, scale, ratio, hidden and the text fields are not taken here and keep their
     * defaults.
     */
    public NewsSubscribeData(String topicId, String topicName, long subscribeTime,
                             boolean notifyEnabled, boolean pushEnabled, int mode) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.subscribeTime = subscribeTime;
        this.notifyEnabled = notifyEnabled;
        this.pushEnabled = pushEnabled;
        this.mode = mode;
    }

    public final String getTopicId() {
        return topicId;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setSubscribeTime(long subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    /**
     * Replacing the id changes which topic this record refers to; other fields are left as they
     * were.
     */
    public final void setTopicId(String id) {
        this.topicId = id;
    }

    public final void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public final String getTopicName() {
        return topicName;
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public final void setTopicName(String name) {
        this.topicName = name;
    }

    public final void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public final long getSubscribeTime() {
        return subscribeTime;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final boolean isPushEnabled() {
        return pushEnabled;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final int getMode() {
        return mode;
    }

    public final long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final int getCount() {
        return count;
    }

    public final int getLimit() {
        return limit;
    }

    public final float getScale() {
        return scale;
    }

    public final float getRatio() {
        return ratio;
    }

    public final String getLabel() {
        return label;
    }

    public final String getSource() {
        return source;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getSummary() {
        return summary;
    }
}
