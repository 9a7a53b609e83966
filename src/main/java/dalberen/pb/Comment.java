/*
 * Holds one comment record as an immutable Wire protobuf message with 31 optional fields, tagged 1
 * to 31, and a nested Builder that collects values before construction. Callers set the Builder's
 * public fields, or seed them from an existing Comment, and then call build(flag). build passes
 * the Builder to the private constructor, which copies each field across. When the flag is true,
 * every unset field except source is replaced by its DEFAULT_ constant, so readers get a value
 * instead of null. When the flag is false, nulls pass through unchanged. No field here is labeled
 * REQUIRED, and no required check is made.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Comment extends Message {

    /**
     * These are the fill-ins the constructor uses when checkRequired is true. There is one
     * constant for each scalar field and none for source.
     */
    public static final String DEFAULT_COMMENTID = "";
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_RECENTCOMMENTID = "";
    public static final String DEFAULT_RECENTSTR = "";
    public static final String DEFAULT_RECENTUSERHEAD = "";
    public static final String DEFAULT_RECENTUSERID = "";
    public static final String DEFAULT_RECENTUSERNAME = "";
    public static final String DEFAULT_TOPCOMMENTID = "";
    public static final String DEFAULT_TOPSTR = "";
    public static final String DEFAULT_TOPUSERHEAD = "";
    public static final String DEFAULT_TOPUSERID = "";
    public static final String DEFAULT_TOPUSERNAME = "";
    public static final String DEFAULT_USERHEAD = "";
    public static final String DEFAULT_USERID = "";
    public static final String DEFAULT_USERNAME = "";
    /**
     * Each default has exactly the boxed type of its field, so the constructor assigns it without
     * conversion: DEFAULT_RENUM is 0L because reNum is a Long, and DEFAULT_PRICE is 0.0F because
     * price is a Float.
     */
    public static final Integer DEFAULT_STATUS = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final Integer DEFAULT_TOPSTATUS = 0;
    public static final Long DEFAULT_RENUM = 0L;
    public static final Long DEFAULT_DINGNUM = 0L;
    public static final Long DEFAULT_DATETIME = 0L;
    public static final Integer DEFAULT_DING = 0;
    public static final Integer DEFAULT_ISOWN = 0;
    public static final Integer DEFAULT_RECENTSTATUS = 0;
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final Integer DEFAULT_ISREAD = 0;
    public static final Integer DEFAULT_SOURCESTATUS = 0;
    public static final Float DEFAULT_PRICE = 0.0F;
    public static final Float DEFAULT_NETCHANGE = 0.0F;
    public static final Integer DEFAULT_ISVIP = 0;

    /**
     * A field's tag is its number on the wire, and its Datatype fixes the encoding. Changing
     * either makes this class disagree with data already encoded under the old tag or type.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String commentId;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String content;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer status;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer type;

    /**
     * The top* fields (tags 5 to 9, plus topuserhead at 26) and the recent* fields (18 to 22, plus
     * recentuserhead at 27) form groups whose tags are not contiguous, so field order and tag
     * order differ.
     */
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String topstr;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String topcommentid;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String topuserid;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String topusername;

    @ProtoField(tag = 9, type = Message.Datatype.INT32)
    public final Integer topstatus;

    /**
     * reNum and dingNum are INT64 counters held as Long. After build(true), an unset counter and
     * an explicit 0 both read as 0L and cannot be told apart.
     */
    @ProtoField(tag = 10, type = Message.Datatype.INT64)
    public final Long reNum;

    @ProtoField(tag = 11, type = Message.Datatype.INT64)
    public final Long dingNum;

    @ProtoField(tag = 12, type = Message.Datatype.INT64)
    public final Long datetime;

    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer ding;

    @ProtoField(tag = 14, type = Message.Datatype.INT32)
    public final Integer isOwn;

    @ProtoField(tag = 15, type = Message.Datatype.STRING)
    public final String userId;

    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String userName;

    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String userhead;

    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String recentcommentid;

    @ProtoField(tag = 19, type = Message.Datatype.STRING)
    public final String recentUserId;

    @ProtoField(tag = 20, type = Message.Datatype.STRING)
    public final String recentUserName;

    @ProtoField(tag = 21, type = Message.Datatype.STRING)
    public final String recentstr;

    @ProtoField(tag = 22, type = Message.Datatype.INT32)
    public final Integer recentstatus;

    /**
     * No Datatype is given here, so Wire works out the encoding from the declared Java type
     * Source.
     */
    @ProtoField(tag = 23)
    public final Source source;

    /**
     * timeStamp (tag 24) is a separate INT64 field from datetime (tag 12). Both default to 0L when
     * checkRequired is true.
     */
    @ProtoField(tag = 24, type = Message.Datatype.INT64)
    public final Long timeStamp;

    @ProtoField(tag = 25, type = Message.Datatype.INT32)
    public final Integer isRead;

    @ProtoField(tag = 26, type = Message.Datatype.STRING)
    public final String topuserhead;

    @ProtoField(tag = 27, type = Message.Datatype.STRING)
    public final String recentuserhead;

    @ProtoField(tag = 28, type = Message.Datatype.INT32)
    public final Integer sourceStatus;

    /**
     * FLOAT fields keep 32-bit precision, so a value such as 12.34 is stored as the nearest float
     * rather than exactly.
     */
    @ProtoField(tag = 29, type = Message.Datatype.FLOAT)
    public final Float price;

    @ProtoField(tag = 30, type = Message.Datatype.FLOAT)
    public final Float netChange;

    @ProtoField(tag = 31, type = Message.Datatype.INT32)
    public final Integer isVIP;

    /**
     * The constructor copies every Builder field into a final field, and checkRequired chooses
     * between defaulting and raw copying. Example: a Builder with only content set, built with
     * true, gives commentId equal to DEFAULT_COMMENTID, status 0 and reNum 0L; built with false,
     * the same three fields stay null. Nothing is validated, so both branches accept a Builder
     * whose fields are all null.
     */
    private Comment(Builder builder, boolean checkRequired) {
        // Java requires super(builder) to run before any field is assigned, so the Builder reaches
        // Message's constructor first.
        super(builder);
        if (checkRequired) {
            // Each pair takes the Builder value when it is non-null and the matching DEFAULT_
            // constant otherwise. A new field needs a pair here, an assignment in the else branch
            // and a line in Builder(Comment), or it will be lost on one of those paths.
            if (builder.commentId == null) this.commentId = DEFAULT_COMMENTID;
            else this.commentId = builder.commentId;
            if (builder.content == null) this.content = DEFAULT_CONTENT;
            else this.content = builder.content;
            if (builder.status == null) this.status = DEFAULT_STATUS;
            else this.status = builder.status;
            if (builder.type == null) this.type = DEFAULT_TYPE;
            else this.type = builder.type;
            if (builder.topstr == null) this.topstr = DEFAULT_TOPSTR;
            else this.topstr = builder.topstr;
            if (builder.topcommentid == null) this.topcommentid = DEFAULT_TOPCOMMENTID;
            else this.topcommentid = builder.topcommentid;
            if (builder.topuserid == null) this.topuserid = DEFAULT_TOPUSERID;
            else this.topuserid = builder.topuserid;
            if (builder.topusername == null) this.topusername = DEFAULT_TOPUSERNAME;
            else this.topusername = builder.topusername;
            if (builder.topstatus == null) this.topstatus = DEFAULT_TOPSTATUS;
            else this.topstatus = builder.topstatus;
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
            if (builder.userhead == null) this.userhead = DEFAULT_USERHEAD;
            else this.userhead = builder.userhead;
            if (builder.recentcommentid == null) this.recentcommentid = DEFAULT_RECENTCOMMENTID;
            else this.recentcommentid = builder.recentcommentid;
            if (builder.recentUserId == null) this.recentUserId = DEFAULT_RECENTUSERID;
            else this.recentUserId = builder.recentUserId;
            if (builder.recentUserName == null) this.recentUserName = DEFAULT_RECENTUSERNAME;
            else this.recentUserName = builder.recentUserName;
            if (builder.recentstr == null) this.recentstr = DEFAULT_RECENTSTR;
            else this.recentstr = builder.recentstr;
            if (builder.recentstatus == null) this.recentstatus = DEFAULT_RECENTSTATUS;
            else this.recentstatus = builder.recentstatus;
            // source is the only field with no default. If the Builder left it null, it stays null
            // even on this branch, so readers must null-check it whichever flag was used.
            this.source = builder.source;
            if (builder.timeStamp == null) this.timeStamp = DEFAULT_TIMESTAMP;
            else this.timeStamp = builder.timeStamp;
            if (builder.isRead == null) this.isRead = DEFAULT_ISREAD;
            else this.isRead = builder.isRead;
            if (builder.topuserhead == null) this.topuserhead = DEFAULT_TOPUSERHEAD;
            else this.topuserhead = builder.topuserhead;
            if (builder.recentuserhead == null) this.recentuserhead = DEFAULT_RECENTUSERHEAD;
            else this.recentuserhead = builder.recentuserhead;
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
            // This is the raw-copy branch: unset Builder fields remain null. A null reNum here
            // therefore means the value was absent, not that it was zero.
            this.commentId = builder.commentId;
            this.content = builder.content;
            this.status = builder.status;
            this.type = builder.type;
            this.topstr = builder.topstr;
            this.topcommentid = builder.topcommentid;
            this.topuserid = builder.topuserid;
            this.topusername = builder.topusername;
            this.topstatus = builder.topstatus;
            this.reNum = builder.reNum;
            this.dingNum = builder.dingNum;
            this.datetime = builder.datetime;
            this.ding = builder.ding;
            this.isOwn = builder.isOwn;
            this.userId = builder.userId;
            this.userName = builder.userName;
            this.userhead = builder.userhead;
            this.recentcommentid = builder.recentcommentid;
            this.recentUserId = builder.recentUserId;
            this.recentUserName = builder.recentUserName;
            this.recentstr = builder.recentstr;
            this.recentstatus = builder.recentstatus;
            this.source = builder.source;
            this.timeStamp = builder.timeStamp;
            this.isRead = builder.isRead;
            this.topuserhead = builder.topuserhead;
            this.recentuserhead = builder.recentuserhead;
            this.sourceStatus = builder.sourceStatus;
            this.price = builder.price;
            this.netChange = builder.netChange;
            this.isVIP = builder.isVIP;
        }
    }

    /**
     * The Builder is a mutable holder whose public fields callers set directly. The constructor
     * reads them at build time into separate final fields, so reassigning a Builder field after
     * build does not change a Comment already returned.
     */
    public static final class Builder extends Message.Builder<Comment> {

        public String commentId;
        public String content;
        public Integer status;
        public Integer type;
        public String topstr;
        public String topcommentid;
        public String topuserid;
        public String topusername;
        public Integer topstatus;
        public Long reNum;
        public Long dingNum;
        public Long datetime;
        public Integer ding;
        public Integer isOwn;
        public String userId;
        public String userName;
        public String userhead;
        public String recentcommentid;
        public String recentUserId;
        public String recentUserName;
        public String recentstr;
        public Integer recentstatus;
        public Source source;
        public Long timeStamp;
        public Integer isRead;
        public String topuserhead;
        public String recentuserhead;
        public Integer sourceStatus;
        public Float price;
        public Float netChange;
        public Integer isVIP;

        /**
         * A new Builder starts with every field null, so build(true) on it yields all defaults and
         * a null source.
         */
        public Builder() {
        }

        /**
         * Seeds the Builder from an existing Comment so a copy can be built with a few fields
         * changed. Values are taken by reference, so source is the same object as in the original.
         * A null message returns right after super, leaving every field null.
         */
        public Builder(Comment message) {
            super(message);
            if (message == null) return;
            this.commentId = message.commentId;
            this.content = message.content;
            this.status = message.status;
            this.type = message.type;
            this.topstr = message.topstr;
            this.topcommentid = message.topcommentid;
            this.topuserid = message.topuserid;
            this.topusername = message.topusername;
            this.topstatus = message.topstatus;
            this.reNum = message.reNum;
            this.dingNum = message.dingNum;
            this.datetime = message.datetime;
            this.ding = message.ding;
            this.isOwn = message.isOwn;
            this.userId = message.userId;
            this.userName = message.userName;
            this.userhead = message.userhead;
            this.recentcommentid = message.recentcommentid;
            this.recentUserId = message.recentUserId;
            this.recentUserName = message.recentUserName;
            this.recentstr = message.recentstr;
            this.recentstatus = message.recentstatus;
            this.source = message.source;
            this.timeStamp = message.timeStamp;
            this.isRead = message.isRead;
            this.topuserhead = message.topuserhead;
            this.recentuserhead = message.recentuserhead;
            this.sourceStatus = message.sourceStatus;
            this.price = message.price;
            this.netChange = message.netChange;
            this.isVIP = message.isVIP;
        }

        /**
         * Calls the private constructor directly with the caller's flag. No required-field check
         * runs first, which matches the lack of REQUIRED fields in this message.
         */
        @Override
        public final Comment build(boolean checkRequiredFields) {
            return new Comment(this, checkRequiredFields);
        }
    }
}
