/*
 * Carries one small Wire protobuf message: a required error number, an optional error text and a
 * 64-bit timestamp. Callers set the nested Builder's public fields and call build(checkRequired),
 * which runs the required-field check and then the private constructor. With the flag true, unset
 * fields take the DEFAULT_ values (0, empty text and 0L); with it false, they stay null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DelMyStockRemindMsg extends Message {

    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.INT32, tag = 1)
    public final Integer errorNo;

    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String errorMsg;

    @ProtoField(type = Message.Datatype.INT64, tag = 3)
    public final Long timestamp;

    private DelMyStockRemindMsg(Builder builder, boolean checkRequired) {
        super(builder);

        if (checkRequired) {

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

            // For example, a builder with errorNo 0 and nothing else builds with empty errorMsg
            // and timestamp 0L when the flag is true, but with both null when it is false.
            if (builder.timestamp == null) {
                this.timestamp = DEFAULT_TIMESTAMP;
            } else {
                this.timestamp = builder.timestamp;
            }
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.timestamp = builder.timestamp;
        }
    }

    public static final class Builder extends Message.Builder<DelMyStockRemindMsg> {

        public Integer errorNo;
        public String errorMsg;
        public Long timestamp;


        public Builder() {
            super();
        }

        /**
         * Starts a builder from an existing message. A null message skips the copies and leaves
         * all three fields null.
         */
        public Builder(DelMyStockRemindMsg message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.timestamp = message.timestamp;
            }
        }

        /**
         * checkRequiredFields runs before the constructor whichever value the flag has.
         */
        @Override
        public DelMyStockRemindMsg build(boolean checkRequired) {
            checkRequiredFields();
            return new DelMyStockRemindMsg(this, checkRequired);
        }
    }
}
