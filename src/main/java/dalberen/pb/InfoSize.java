/*
 * An immutable Wire protobuf message that reports a result code, an optional message text, a
 * 64-bit total and a 64-bit timestamp. Callers set fields on the nested Builder. build(isDefault)
 * checks the REQUIRED errorNo tag, and then the private constructor copies the fields. The
 * isDefault flag chooses between the DEFAULT_ constants and keeping nulls.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class InfoSize extends Message {

    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final Long DEFAULT_TOTAL = 0L;
    public static final Long DEFAULT_TIMESTAMP = 0L;

    /**
     * Tag 1 is the only REQUIRED field, so the build check catches a builder whose errorNo is
     * still null.
     */
    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer errorNo;

    /**
     * 错误信息， 可能为空
     */
    @ProtoField(tag = 2, type = STRING)
    public final String errorMsg;

    /**
     * 长度
     */
    @ProtoField(tag = 3, type = INT64)
    public final Long total;

    /**
     * An INT64 field like total. With isDefault false, an unset value stays null rather than 0.
     */
    @ProtoField(tag = 4, type = INT64)
    public final Long timeStamp;

    /**
     * Example: with errorNo 3 and nothing else set, isDefault true gives errorMsg "", total 0 and
     * timeStamp 0. With isDefault false, those three fields stay null.
     */
    private InfoSize(Builder builder, boolean isDefault) {
        super(builder);
        if(isDefault) {
            if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
            else this.errorNo = builder.errorNo;
            if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
            else this.errorMsg = builder.errorMsg;
            if (builder.total == null) this.total = DEFAULT_TOTAL;
            else this.total = builder.total;
            if (builder.timeStamp == null) this.timeStamp = DEFAULT_TIMESTAMP;
            else this.timeStamp = builder.timeStamp;
        }
        else{
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.total = builder.total;
            this.timeStamp = builder.timeStamp;
        }
    }

    public static final class Builder extends Message.Builder<InfoSize> {

        public Integer errorNo;
        public String errorMsg;
        public Long total;
        public Long timeStamp;

        public Builder() {
        }

        /**
         * A null message leaves all four fields null, the same as the empty constructor.
         */
        public Builder(InfoSize message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.total = message.total;
                this.timeStamp = message.timeStamp;
            }
        }

        @Override
        public final InfoSize build(boolean isDefault) {
            checkRequiredFields();
            return new InfoSize(this, isDefault);
        }
    }
}
