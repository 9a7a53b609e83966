/*
 * Holds the Wire protobuf message for a comment submission result: a required status code plus an
 * optional message, comment identifier, timestamp and recCid string. Callers fill the Builder
 * fields and call build(applyDefaults), which checks required fields and passes the builder to the
 * private constructor. Builder(CommentSubmit) loads a message back into a builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CommentSubmit extends Message {

    /**
     * These are used only when the constructor runs with applyDefaults true. Unset strings become
     * these DEFAULT_ strings and an unset timeStamp becomes 0L.
     */
    public static final String DEFAULT_COMMENTID = "";
    public static final String DEFAULT_ERRORMSG = "";
    public static final String DEFAULT_RECCID = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final Long DEFAULT_TIMESTAMP = 0L;

    /**
     * Required tag 1; this is the field that build's checkRequiredFields call applies to.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String commentId;

    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long timeStamp;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String recCid;

    /**
     * With applyDefaults false, fields are copied as they are. A builder that sets only errorNo =
     * 0 and commentId gives null errorMsg, timeStamp and recCid; with true, those three become the
     * defaults.
     */
    private CommentSubmit(Builder builder, boolean applyDefaults) {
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
            if (builder.commentId == null) {
                this.commentId = DEFAULT_COMMENTID;
            } else {
                this.commentId = builder.commentId;
            }
            if (builder.timeStamp == null) {
                this.timeStamp = DEFAULT_TIMESTAMP;
            } else {
                this.timeStamp = builder.timeStamp;
            }
            if (builder.recCid == null) {
                this.recCid = DEFAULT_RECCID;
            } else {
                this.recCid = builder.recCid;
            }
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.commentId = builder.commentId;
            this.timeStamp = builder.timeStamp;
            this.recCid = builder.recCid;
        }
    }

    public static final class Builder extends Message.Builder<CommentSubmit> {

        public Integer errorNo;

        public String errorMsg;

        public String commentId;

        public Long timeStamp;

        public String recCid;

        public Builder() {
        }

        /**
         * A null message returns right after super(message), leaving all five fields null.
         */
        public Builder(CommentSubmit message) {
            super(message);
            if (message == null) {
                return;
            }
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.commentId = message.commentId;
            this.timeStamp = message.timeStamp;
            this.recCid = message.recCid;
        }

        /**
         * Required fields are checked before the constructor chooses between defaulting and
         * copying values as they are.
         */
        public final CommentSubmit build(boolean applyDefaults) {
            checkRequiredFields();
            return new CommentSubmit(this, applyDefaults);
        }
    }
}
