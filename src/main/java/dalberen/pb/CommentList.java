/*
 * Holds one protobuf message built on the Wire library: a status code and message, source
 * identification, a repeated list of Comment entries, four nested messages and several counters. A
 * caller fills the public fields of the nested Builder, then calls build(applyDefaults), which
 * checks required fields and hands the builder to the private constructor. That constructor fills
 * every final field, either putting the DEFAULT_ constants in place of unset scalars or leaving
 * them null. Builder(CommentList) runs the other way, so an existing message can be loaded, edited
 * and built again.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CommentList extends Message {

    /**
     * These values are put in for unset fields only when the constructor runs with applyDefaults
     * true. The Integer and Long ones are boxed zeros, so an unset total reads as 0L rather than
     * null.
     */
    public static final String DEFAULT_ERRORMSG = "";
    public static final String DEFAULT_SOURCEID = "";
    public static final String DEFAULT_SOURCENAME = "";
    public static final String DEFAULT_SOURCEURL = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final Integer DEFAULT_SOURCETYPE = 0;
    /**
     * One shared empty list is used as the comments default, so every defaulted instance without
     * comments refers to this same list.
     */
    public static final List<Comment> DEFAULT_COMMENTS = Collections.emptyList();
    public static final Long DEFAULT_TOTAL = 0L;
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final Integer DEFAULT_GUESSTYPE = 0;
    public static final Long DEFAULT_ISADMIN = 0L;

    /**
     * Tag 1 is the only REQUIRED field in this message, so it is the field that build's
     * checkRequiredFields call applies to.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String sourceId;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String sourceName;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer sourceType;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String sourceUrl;

    /**
     * This repeated field has no Datatype because its elements are Comment messages, not scalars.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 7)
    public final List<Comment> comments;

    /**
     * The nested message fields (tags 8, 9, 13 and 14) have no DEFAULT_ constant. They stay null
     * when unset, whichever branch the constructor takes.
     */
    @ProtoField(tag = 8)
    public final Optimistic optimistic;

    @ProtoField(tag = 9)
    public final StockInfo stockInfo;

    @ProtoField(tag = 10, type = Message.Datatype.INT64)
    public final Long total;

    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long timeStamp;

    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final Integer guessType;

    @ProtoField(tag = 13)
    public final CommentExt22 commentext22;

    @ProtoField(tag = 14)
    public final Topic31 topic31;

    @ProtoField(tag = 15, type = Message.Datatype.INT64)
    public final Long isAdmin;

    /**
     * Message's constructor receives the builder before any field is set. With applyDefaults true,
     * each null scalar becomes its DEFAULT_ constant. For example, a builder with only errorNo = 3
     * yields total 0L, timeStamp 0L and guessType 0. With false, the same builder yields null for
     * all three.
     */
    private CommentList(Builder builder, boolean applyDefaults) {
        super(builder);
        if (applyDefaults) {
            if (builder.errorNo == null) {
                this.errorNo = DEFAULT_ERRORNO;
            } else {
                this.errorNo = builder.errorNo;
            }
            if (builder.errorMsg == null) {
                this.errorMsg = DEFAULT_ERRORMSG;
            } else {
                this.errorMsg = builder.errorMsg;
            }
            if (builder.sourceId == null) {
                this.sourceId = DEFAULT_SOURCEID;
            } else {
                this.sourceId = builder.sourceId;
            }
            if (builder.sourceName == null) {
                this.sourceName = DEFAULT_SOURCENAME;
            } else {
                this.sourceName = builder.sourceName;
            }
            if (builder.sourceType == null) {
                this.sourceType = DEFAULT_SOURCETYPE;
            } else {
                this.sourceType = builder.sourceType;
            }
            if (builder.sourceUrl == null) {
                this.sourceUrl = DEFAULT_SOURCEURL;
            } else {
                this.sourceUrl = builder.sourceUrl;
            }
            if (builder.comments == null) {
                this.comments = DEFAULT_COMMENTS;
            } else {
                // Only the list goes through immutableCopyOf; the scalar and nested message fields
                // are assigned as they are.
                this.comments = immutableCopyOf(builder.comments);
            }
            this.optimistic = builder.optimistic;
            this.stockInfo = builder.stockInfo;
            if (builder.total == null) {
                this.total = DEFAULT_TOTAL;
            } else {
                this.total = builder.total;
            }
            if (builder.timeStamp == null) {
                this.timeStamp = DEFAULT_TIMESTAMP;
            } else {
                this.timeStamp = builder.timeStamp;
            }
            if (builder.guessType == null) {
                this.guessType = DEFAULT_GUESSTYPE;
            } else {
                this.guessType = builder.guessType;
            }
            this.commentext22 = builder.commentext22;
            this.topic31 = builder.topic31;
            if (builder.isAdmin == null) {
                this.isAdmin = DEFAULT_ISADMIN;
            } else {
                this.isAdmin = builder.isAdmin;
            }
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.sourceId = builder.sourceId;
            this.sourceName = builder.sourceName;
            this.sourceType = builder.sourceType;
            this.sourceUrl = builder.sourceUrl;
            // In this branch the list still goes through immutableCopyOf, and no scalar is
            // replaced, so any unset field reads as null.
            this.comments = immutableCopyOf(builder.comments);
            this.optimistic = builder.optimistic;
            this.stockInfo = builder.stockInfo;
            this.total = builder.total;
            this.timeStamp = builder.timeStamp;
            this.guessType = builder.guessType;
            this.commentext22 = builder.commentext22;
            this.topic31 = builder.topic31;
            this.isAdmin = builder.isAdmin;
        }
    }

    /**
     * Callers set this mutable holder's public fields directly, and nothing is checked until build
     * runs.
     */
    public static final class Builder extends Message.Builder<CommentList> {

        public Integer errorNo;

        public String errorMsg;

        public String sourceId;

        public String sourceName;

        public Integer sourceType;

        public String sourceUrl;

        public List<Comment> comments;

        public Optimistic optimistic;

        public StockInfo stockInfo;

        public Long total;

        public Long timeStamp;

        public Integer guessType;

        public CommentExt22 commentext22;

        public Topic31 topic31;

        public Long isAdmin;

        public Builder() {
        }

        /**
         * A null message returns right after super(message), leaving every field null. Nested
         * messages are assigned directly, so the builder and the source message refer to the same
         * nested objects, while the list goes through copyOf.
         */
        public Builder(CommentList message) {
            super(message);
            if (message == null) {
                return;
            }
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.sourceId = message.sourceId;
            this.sourceName = message.sourceName;
            this.sourceType = message.sourceType;
            this.sourceUrl = message.sourceUrl;
            this.comments = copyOf(message.comments);
            this.optimistic = message.optimistic;
            this.stockInfo = message.stockInfo;
            this.total = message.total;
            this.timeStamp = message.timeStamp;
            this.guessType = message.guessType;
            this.commentext22 = message.commentext22;
            this.topic31 = message.topic31;
            this.isAdmin = message.isAdmin;
        }

        /**
         * The required-field check runs before construction; applyDefaults only picks which
         * constructor branch fills the fields.
         */
        public final CommentList build(boolean applyDefaults) {
            checkRequiredFields();
            return new CommentList(this, applyDefaults);
        }
    }
}
