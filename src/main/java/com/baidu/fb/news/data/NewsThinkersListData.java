package com.baidu.fb.news.data;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.io.Serializable;

/**
 * Wire ProtoField tags on the fields; timestamp is tag 3 though declared last, so tag numbers, not
 * field order, define the wire layout.
 */
public class NewsThinkersListData implements Serializable {
    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.STRING, tag = 1)
    private String name;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.STRING, tag = 2)
    private String content;

    @ProtoField(type = Message.Datatype.STRING, tag = 4)
    private String author;

    @ProtoField(type = Message.Datatype.STRING, tag = 5)
    private String source;

    /**
     * Boxed Long marked REQUIRED; getTimestamp can still return null when the no-argument
     * constructor was used.
     */
    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.INT64, tag = 3)
    private Long timestamp;

    /**
     * checked and order carry no ProtoField annotation, so they take no part in the protobuf
     * mapping.
     */
    private boolean checked = false;
    private long order;


    public NewsThinkersListData() {

    }

    public NewsThinkersListData(String name, String content, String author, String source, Long timestamp) {
        this.name = name;
        this.content = content;
        this.author = author;
        this.source = source;
        this.timestamp = timestamp;
    }

    public final String getName() {
        return name;
    }

    public final void setOrder(long order) {
        this.order = order;
    }

    public final String getContent() {
        return content;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getSource() {
        return source;
    }

    public final Long getTimestamp() {
        return timestamp;
    }

    /**
     * One-way: no method here clears checked.
     */
    public final void markChecked() {
        this.checked = true;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final long getOrder() {
        return order;
    }
}
