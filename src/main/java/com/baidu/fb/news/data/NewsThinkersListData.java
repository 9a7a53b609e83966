package com.baidu.fb.news.data;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.io.Serializable;

/**
 * Wire ProtoField tags on the fields; updateTime is tag 3 though declared last, so tag numbers, not
 * field timestamp, define the wire layout.
 */
public class NewsThinkersListData implements Serializable {
    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.STRING, tag = 1)
    private String newsId;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.STRING, tag = 2)
    private String title;

    @ProtoField(type = Message.Datatype.STRING, tag = 4)
    private String thinkerId;

    @ProtoField(type = Message.Datatype.STRING, tag = 5)
    private String thinkerName;

    /**
     * Boxed Long marked REQUIRED; getUpdateTime can still return null when the no-argument
     * constructor was used.
     */
    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.INT64, tag = 3)
    private Long updateTime;

    /**
     * read and timestamp carry no ProtoField annotation, so they take no part in the protobuf
     * mapping.
     */
    private boolean read = false;
    private long timestamp;


    public NewsThinkersListData() {

    }

    public NewsThinkersListData(String newsId, String title, String thinkerId, String thinkerName, Long updateTime) {
        this.newsId = newsId;
        this.title = title;
        this.thinkerId = thinkerId;
        this.thinkerName = thinkerName;
        this.updateTime = updateTime;
    }

    public final String getNewsId() {
        return newsId;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final String getTitle() {
        return title;
    }

    public final String getThinkerId() {
        return thinkerId;
    }

    public final String getThinkerName() {
        return thinkerName;
    }

    public final Long getUpdateTime() {
        return updateTime;
    }

    /**
     * One-way: no method here clears read.
     */
    public final void markRead() {
        this.read = true;
    }

    public final boolean isRead() {
        return read;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
