/*
 * Carries an error number and message, details about a source, a repeated list of Comment messages
 * and a set of single-comment fields, as an immutable Wire message with 25 tagged fields. Callers
 * fill the public fields of the nested Builder, optionally seeded from an existing CommentDetail,
 * and then call build(flag). build first runs checkRequiredFields() and then the private
 * constructor. With the flag true, every null field takes its DEFAULT_ constant. With the flag
 * false, nulls pass through, though comments is still handed to immutableCopyOf. errorNo is the
 * only field labeled REQUIRED.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CommentDetail extends Message {

    /**
     * These are the fill-ins used when checkRequired is true. DEFAULT_COMMENTS comes from
     * Collections.emptyList(), a shared immutable list, so code reading comments from a defaulted
     * message cannot add to it.
     */
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final String DEFAULT_SOURCEID = "";
    public static final String DEFAULT_SOURCENAME = "";
    public static final Integer DEFAULT_SOURCETYPE = 0;
    public static final String DEFAULT_SOURCEURL = "";
    public static final List<Comment> DEFAULT_COMMENTS = Collections.emptyList();
    public static final String DEFAULT_COMMENTID = "";
    public static final String DEFAULT_CONTENT = "";
    public static final Integer DEFAULT_STATUS = 0;
    public static final String DEFAULT_TOPID = "";
    public static final Long DEFAULT_RENUM = 0L;
    public static final Long DEFAULT_DINGNUM = 0L;
    public static final Long DEFAULT_DATETIME = 0L;
    public static final Integer DEFAULT_DING = 0;
    public static final Integer DEFAULT_ISOWN = 0;
    public static final String DEFAULT_USERID = "";
    public static final String DEFAULT_USERNAME = "";
    public static final String DEFAULT_USERHEAD = "";
    public static final Integer DEFAULT_UNREAD = 0;
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final Integer DEFAULT_SOURCESTATUS = 0;
    public static final Float DEFAULT_PRICE = 0.0F;
    public static final Float DEFAULT_NETCHANGE = 0.0F;
    public static final Integer DEFAULT_ISVIP = 0;

    /**
     * errorNo is the only REQUIRED field. build runs checkRequiredFields() before the constructor,
     * so this label is what that check examines. The DEFAULT_ERRORNO branch in the constructor
     * matters only if a null gets past that check.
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
     * This REPEATED field holds the value immutableCopyOf returns for the Builder's list, or
     * DEFAULT_COMMENTS when that list is null and checkRequired is true.
     */
    @ProtoField(label = Message.Label.REPEATED, tag = 7)
    public final List<Comment> comments;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String commentId;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String content;

    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String topid;

    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public Long reNum;

    @ProtoField(tag = 13, type = Message.Datatype.INT64)
    public Long dingNum;

    @ProtoField(tag = 14, type = Message.Datatype.INT64)
    public final Long datetime;

    @ProtoField(tag = 15, type = Message.Datatype.INT32)
    public final Integer ding;

    @ProtoField(tag = 16, type = Message.Datatype.INT32)
    public final Integer isOwn;

    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String userId;

    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String userName;

    @ProtoField(tag = 19, type = Message.Datatype.STRING)
    public String userHead;

    /**
     * unread is an INT32 that defaults to 0, so after build(true) an unset value and an explicit 0
     * look the same.
     */
    @ProtoField(tag = 20, type = Message.Datatype.INT32)
    public final Integer unread;

    @ProtoField(tag = 21, type = Message.Datatype.INT64)
    public final Long timeStamp;

    @ProtoField(tag = 22, type = Message.Datatype.INT32)
    public final Integer sourceStatus;

    /**
     * price and netChange are 32-bit FLOATs that default to 0.0F. A price of 9.99 is kept as the
     * nearest float, not exactly.
     */
    @ProtoField(tag = 23, type = Message.Datatype.FLOAT)
    public Float price;

    @ProtoField(tag = 24, type = Message.Datatype.FLOAT)
    public final Float netChange;

    @ProtoField(tag = 25, type = Message.Datatype.INT32)
    public final Integer isVIP;

    /**
     * Uses the same two-branch copy as the Comment constructor. Example: a Builder with only
     * errorNo = 3, built with true, gives errorMsg DEFAULT_ERRORMSG, comments DEFAULT_COMMENTS and
     * price 0.0F. Built with false, errorMsg and price stay null while errorNo is still 3.
     */
    private CommentDetail(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
            else this.errorNo = builder.errorNo;
            if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
            else this.errorMsg = builder.errorMsg;
            if (builder.sourceId == null) this.sourceId = DEFAULT_SOURCEID;
            else this.sourceId = builder.sourceId;
            if (builder.sourceName == null) this.sourceName = DEFAULT_SOURCENAME;
            else this.sourceName = builder.sourceName;
            if (builder.sourceType == null) this.sourceType = DEFAULT_SOURCETYPE;
            else this.sourceType = builder.sourceType;
            if (builder.sourceUrl == null) this.sourceUrl = DEFAULT_SOURCEURL;
            else this.sourceUrl = builder.sourceUrl;
            // The null test comes before immutableCopyOf, so on this branch a missing list becomes
            // the shared DEFAULT_COMMENTS instead of being passed to the copy helper.
            if (builder.comments == null) this.comments = DEFAULT_COMMENTS;
            else this.comments = immutableCopyOf(builder.comments);
            if (builder.commentId == null) this.commentId = DEFAULT_COMMENTID;
            else this.commentId = builder.commentId;
            if (builder.content == null) this.content = DEFAULT_CONTENT;
            else this.content = builder.content;
            if (builder.status == null) this.status = DEFAULT_STATUS;
            else this.status = builder.status;
            if (builder.topid == null) this.topid = DEFAULT_TOPID;
            else this.topid = builder.topid;
            if (builder.reNum == null) this.reNum = DEFAULT_RENUM;
            else this.reNum = builder.reNum;
            if (builder.dingNum == null) this.dingNum = DEFAULT_DINGNUM;
            else this.dingNum = builder.dingNum;
            if (builder.datetime == null) this.datetime = DEFAULT_DATETIME;
            else this.datetime = builder.datetime;
            if (builder.ding == null) this.ding = DEFAULT_DING;
            else this.ding = builder.ding;
            if (builder.isOwn == null) this.isOwn = DEFAULT_ISOWN;
            else this.isOwn = builder.isOwn;
            if (builder.userId == null) this.userId = DEFAULT_USERID;
            else this.userId = builder.userId;
            if (builder.userName == null) this.userName = DEFAULT_USERNAME;
            else this.userName = builder.userName;
            // The Builder field is spelled userHead with a capital H, and both sides of this pair
            // must use that same spelling.
            if (builder.userHead == null) this.userHead = DEFAULT_USERHEAD;
            else this.userHead = builder.userHead;
            if (builder.unread == null) this.unread = DEFAULT_UNREAD;
            else this.unread = builder.unread;
            if (builder.timeStamp == null) this.timeStamp = DEFAULT_TIMESTAMP;
            else this.timeStamp = builder.timeStamp;
            if (builder.sourceStatus == null) this.sourceStatus = DEFAULT_SOURCESTATUS;
            else this.sourceStatus = builder.sourceStatus;
            if (builder.price == null) this.price = DEFAULT_PRICE;
            else this.price = builder.price;
            if (builder.netChange == null) this.netChange = DEFAULT_NETCHANGE;
            else this.netChange = builder.netChange;
            if (builder.isVIP == null) this.isVIP = DEFAULT_ISVIP;
            else this.isVIP = builder.isVIP;
        }
        else {
            // This is the raw branch: scalar fields may stay null. comments is handed to
            // immutableCopyOf even when the Builder's list is null, so what readers see for an
            // unset list depends on that helper's result.
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.sourceId = builder.sourceId;
            this.sourceName = builder.sourceName;
            this.sourceType = builder.sourceType;
            this.sourceUrl = builder.sourceUrl;
            this.comments = immutableCopyOf(builder.comments);
            this.commentId = builder.commentId;
            this.content = builder.content;
            this.status = builder.status;
            this.topid = builder.topid;
            this.reNum = builder.reNum;
            this.dingNum = builder.dingNum;
            this.datetime = builder.datetime;
            this.ding = builder.ding;
            this.isOwn = builder.isOwn;
            this.userId = builder.userId;
            this.userName = builder.userName;
            this.userHead = builder.userHead;
            this.unread = builder.unread;
            this.timeStamp = builder.timeStamp;
            this.sourceStatus = builder.sourceStatus;
            this.price = builder.price;
            this.netChange = builder.netChange;
            this.isVIP = builder.isVIP;
        }
    }

    /**
     * The Builder's public mutable fields mirror the message. comments is a plain List the caller
     * can fill before calling build.
     */
    public static final class Builder extends Message.Builder<CommentDetail> {

        public Integer errorNo;
        public String errorMsg;
        public String sourceId;
        public String sourceName;
        public Integer sourceType;
        public String sourceUrl;
        public List<Comment> comments;
        public String commentId;
        public String content;
        public Integer status;
        public String topid;
        public Long reNum;
        public Long dingNum;
        public Long datetime;
        public Integer ding;
        public Integer isOwn;
        public String userId;
        public String userName;
        public String userHead;
        public Integer unread;
        public Long timeStamp;
        public Integer sourceStatus;
        public Float price;
        public Float netChange;
        public Integer isVIP;

        public Builder() {
        }

        /**
         * Seeds from an existing message. comments goes through copyOf instead of being assigned
         * directly, while every other field is taken by reference. A null message returns after
         * super with all fields null.
         */
        public Builder(CommentDetail message) {
            super(message);
            if (message == null) return;
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.sourceId = message.sourceId;
            this.sourceName = message.sourceName;
            this.sourceType = message.sourceType;
            this.sourceUrl = message.sourceUrl;
            this.comments = copyOf(message.comments);
            this.commentId = message.commentId;
            this.content = message.content;
            this.status = message.status;
            this.topid = message.topid;
            this.reNum = message.reNum;
            this.dingNum = message.dingNum;
            this.datetime = message.datetime;
            this.ding = message.ding;
            this.isOwn = message.isOwn;
            this.userId = message.userId;
            this.userName = message.userName;
            this.userHead = message.userHead;
            this.unread = message.unread;
            this.timeStamp = message.timeStamp;
            this.sourceStatus = message.sourceStatus;
            this.price = message.price;
            this.netChange = message.netChange;
            this.isVIP = message.isVIP;
        }

        @Override
        public final CommentDetail build(boolean checkRequiredFields) {
            // This check runs whatever the flag, so build(false) also goes through the
            // required-field check on errorNo before the constructor is reached.
            checkRequiredFields();
            return new CommentDetail(this, checkRequiredFields);
        }
    }
}
