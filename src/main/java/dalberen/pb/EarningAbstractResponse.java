/*
 * Carries one response as a Wire protobuf message: a required error number, error text, three
 * string fields (currentEarning, totalEarning and myCapitalization) and a 64-bit updatetime.
 * Callers set the nested Builder's public fields and call build(checkRequired), which runs the
 * required-field check and then the private constructor. The constructor copies each builder field
 * into a final one, replacing nulls with the DEFAULT_ constants when the flag is true and keeping
 * them null when it is false.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class EarningAbstractResponse extends Message {

    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    /**
     * The earning and capitalization values are held as text, so their defaults are empty strings,
     * and any arithmetic on them needs parsing by the caller.
     */
    public static final String DEFAULT_CURRENTEARNING = "";
    public static final String DEFAULT_TOTALEARNING = "";
    public static final String DEFAULT_MYCAPITALIZATION = "";
    public static final Long DEFAULT_UPDATETIME = 0L;

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.INT32, tag = 1)
    public final Integer errorNo;

    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String errorMsg;

    /**
     * These are sent as STRING in the encoded form, so this class enforces no numeric range or
     * precision on them.
     */
    @ProtoField(type = Message.Datatype.STRING, tag = 3)
    public final String currentEarning;

    @ProtoField(type = Message.Datatype.STRING, tag = 4)
    public final String totalEarning;

    @ProtoField(type = Message.Datatype.STRING, tag = 5)
    public final String myCapitalization;

    /**
     * An INT64 with tag 6, held as a boxed Long that defaults to 0L on the checkRequired branch.
     */
    @ProtoField(type = Message.Datatype.INT64, tag = 6)
    public final Long updatetime;

    private EarningAbstractResponse(Builder builder, boolean checkRequired) {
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

            // For example, with currentEarning null and the flag true, this field reads as an
            // empty string; with the flag false it reads null.
            if (builder.currentEarning == null) {
                this.currentEarning = DEFAULT_CURRENTEARNING;
            } else {
                this.currentEarning = builder.currentEarning;
            }

            if (builder.totalEarning == null) {
                this.totalEarning = DEFAULT_TOTALEARNING;
            } else {
                this.totalEarning = builder.totalEarning;
            }

            if (builder.myCapitalization == null) {
                this.myCapitalization = DEFAULT_MYCAPITALIZATION;
            } else {
                this.myCapitalization = builder.myCapitalization;
            }

            if (builder.updatetime == null) {
                this.updatetime = DEFAULT_UPDATETIME;
            } else {
                this.updatetime = builder.updatetime;
            }
        } else {
            // On this branch nothing is defaulted, so all six fields mirror the builder exactly.
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.currentEarning = builder.currentEarning;
            this.totalEarning = builder.totalEarning;
            this.myCapitalization = builder.myCapitalization;
            this.updatetime = builder.updatetime;
        }
    }

    public static final class Builder extends Message.Builder<EarningAbstractResponse> {
        public Integer errorNo;
        public String errorMsg;
        public String currentEarning;
        public String totalEarning;
        public String myCapitalization;
        public Long updatetime;


        public Builder() {
            super();
        }

        /**
         * Copies all six fields from an existing message; a null message leaves them null.
         */
        public Builder(EarningAbstractResponse message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.currentEarning = message.currentEarning;
                this.totalEarning = message.totalEarning;
                this.myCapitalization = message.myCapitalization;
                this.updatetime = message.updatetime;
            }
        }

        /**
         * The required-field check runs first, then construction, with the flag passed through
         * unchanged.
         */
        @Override
        public EarningAbstractResponse build(boolean checkRequired) {
            checkRequiredFields();
            return new EarningAbstractResponse(this, checkRequired);
        }
    }
}
