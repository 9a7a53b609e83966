/*
 * Holds one history record: a url and a read flag from the constructor, a timestamp, four text
 * fields, and a start/end index pair with two float factors. Apart from markRead, every mutator is
 * a plain setter that stores its argument as given, so the class keeps no relation between fields.
 */
package com.baidu.fb.news.data;

import java.io.Serializable;

/**
 * 历史记录数据
 */
public class HistoryData implements Serializable {
    private long timestamp;

    private String url;

    /**
     * The false initializer never survives, since the only constructor assigns read.
     */
    private boolean read = false;

    /**
     * These four start as empty strings, so their getters return "" rather than null until a
     * setter stores something else, null included.
     */
    private String label = "";
    private String source = "";
    private String author = "";
    private String summary = "";

    /**
     * Both indices default to 0 and are stored independently; nothing checks that startIndex is at
     * most endIndex.
     */
    private int startIndex;
    private int endIndex;
    private float scale;
    private float ratio;


    /**
     * timestamp, indices, scale and ratio are not taken here and stay 0 until their setters run.
     */
    public HistoryData(String url, boolean read) {
        this.url = url;
        this.read = read;
    }

    public final String getUrl() {
        return url;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public final void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final boolean isRead() {
        return read;
    }

    /**
     * Only moves read to true; no method here sets it back to false.
     */
    public final void markRead() {
        this.read = true;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final int getStartIndex() {
        return startIndex;
    }

    public final int getEndIndex() {
        return endIndex;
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
