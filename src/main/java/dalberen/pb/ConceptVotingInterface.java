/*
 * Represents a vote count result as a Wire protobuf message: conceptId, an int64 updatetime,
 * likeNum and dislikeNum counts, and a REQUIRED errorNo with optional errorMsg. Values go into the
 * nested Builder. build runs the library's required-field check and then the private constructor.
 * With true, the constructor fills unset fields with zeros or an empty string; with false, it
 * copies them unchanged, so nulls stay null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ConceptVotingInterface extends Message {

    /**
     * Called only from Builder.build. For example, a builder with errorNo 0 and likeNum 5 built
     * with true yields dislikeNum 0, updatetime 0L and an empty conceptId.
     */
    private ConceptVotingInterface(ConceptVotingInterface.Builder builder, boolean applyDefaults) {
        super(builder);
        if(applyDefaults) {
            if(builder.conceptId == null) {
                this.conceptId = "";
            } else {
                this.conceptId = builder.conceptId;
            }
            // updatetime is a Long mapped to INT64, so its default is the long literal 0L.
            if(builder.updatetime == null) {
                this.updatetime = DEFAULT_UPDATETIME;
            } else {
                this.updatetime = builder.updatetime;
            }
            if(builder.likeNum == null) {
                this.likeNum = DEFAULT_LIKENUM;
            } else {
                this.likeNum = builder.likeNum;
            }
            if(builder.dislikeNum == null) {
                this.dislikeNum = DEFAULT_DISLIKENUM;
            } else {
                this.dislikeNum = builder.dislikeNum;
            }
            if(builder.errorNo == null) {
                this.errorNo = DEFAULT_ERRORNO;
            } else {
                this.errorNo = builder.errorNo;
            }
            if(builder.errorMsg == null) {
                this.errorMsg = "";
            } else {
                this.errorMsg = builder.errorMsg;
            }
        } else {
            this.conceptId = builder.conceptId;
            this.updatetime = builder.updatetime;
            this.likeNum = builder.likeNum;
            this.dislikeNum = builder.dislikeNum;
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
        }
    }

    @ProtoField(
            tag = 1,
            type = Message.Datatype.STRING
    )
    public final String conceptId;
    @ProtoField(
            tag = 2,
            type = Message.Datatype.INT64
    )
    public final Long updatetime;
    @ProtoField(
            tag = 3,
            type = Message.Datatype.INT32
    )
    public final Integer likeNum;
    @ProtoField(
            tag = 4,
            type = Message.Datatype.INT32
    )
    public final Integer dislikeNum;
    /**
     * The only REQUIRED field here is errorNo, sitting after the data fields at tag 5. Tag order
     * and label are independent.
     */
    @ProtoField(
            tag = 5,
            label = Message.Label.REQUIRED,
            type = Message.Datatype.INT32
    )
    public final Integer errorNo;
    @ProtoField(
            tag = 6,
            type = Message.Datatype.STRING
    )
    public final String errorMsg;

    public static final String DEFAULT_CONCEPTID = "";
    public static final Long DEFAULT_UPDATETIME = 0L;
    public static final Integer DEFAULT_LIKENUM = 0;
    public static final Integer DEFAULT_DISLIKENUM = 0;
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";

    public static final class Builder extends Message.Builder<ConceptVotingInterface> {

        public String conceptId;
        public Long updatetime;
        public Integer likeNum;
        public Integer dislikeNum;
        public Integer errorNo;
        public String errorMsg;

        public Builder() {
        }

        /**
         * Seeds all six fields from an existing message for editing. A null argument leaves them
         * null.
         */
        public Builder(ConceptVotingInterface message) {
            super(message);
            if(message != null) {
                this.conceptId = message.conceptId;
                this.updatetime = message.updatetime;
                this.likeNum = message.likeNum;
                this.dislikeNum = message.dislikeNum;
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
            }
        }

        /**
         * checkRequiredFields runs unconditionally, so errorNo must be set before any build. The
         * flag then only selects defaulting.
         */
        public final ConceptVotingInterface build(boolean checkRequiredFields) {
            this.checkRequiredFields();
            return new ConceptVotingInterface(this, checkRequiredFields);
        }
    }
}
