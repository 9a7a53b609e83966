/*
 * Models a reply telling whether new messages exist. It holds a REQUIRED int error number, an
 * optional error message, an int64 timestamp and an int status. build(boolean) verifies the
 * REQUIRED field on the builder, then the constructor chooses between DEFAULT_ fallbacks and raw,
 * possibly null, values for the remaining fields.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class HaveNewMsg extends Message {

    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;
    public static final Integer DEFAULT_STATUS = 0;

    /**
     * The only REQUIRED field, and the one the check in build inspects.
     */
    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = STRING)
    public final String errorMsg;

    @ProtoField(tag = 3, type = INT64)
    public final Long timestamp;
    /**
     * 是否有新消息
     */
    @ProtoField(tag = 4, type = INT32)
    public final Integer status;

    private HaveNewMsg(HaveNewMsg.Builder builder, boolean hasDefaultValue) {
        super(builder);
        // With defaults on, a builder holding only errorNo 5 produces errorMsg "", timestamp 0L
        // and status 0. With defaults off, those three fields stay null.
        if (hasDefaultValue) {
            this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO : builder.errorNo;
            this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG : builder.errorMsg;
            this.timestamp = builder.timestamp == null ? DEFAULT_TIMESTAMP : builder.timestamp;
            this.status = builder.status == null ? DEFAULT_STATUS : builder.status;
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.timestamp = builder.timestamp;
            this.status = builder.status;
        }
    }

    public static final class Builder extends Message.Builder<HaveNewMsg> {

        public Integer errorNo;
        public String errorMsg;
        public Long timestamp;

        /**
         * 是否有新消息
         */
        public Integer status;

        public Builder() {
        }

        /**
         * Copies all four fields by reference when message is non-null. A null message leaves the
         * builder empty.
         */
        public Builder(HaveNewMsg message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.timestamp = message.timestamp;
                this.status = message.status;
            }
        }

        @Override
        public HaveNewMsg build(boolean hasDefaultValue) {
            // The check runs before construction, so a missing errorNo is judged on the builder's
            // raw value rather than the defaulted one.
            checkRequiredFields();
            return new HaveNewMsg(this, hasDefaultValue);
        }
    }

}
