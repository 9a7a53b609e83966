/*
 * Defines an immutable Wire protobuf message of seven optional fields: four strings, two floats
 * and an int32 asset. Values are set on the nested Builder, and build(useDefaults) passes it
 * straight to the private constructor, which either fills null fields from the DEFAULT_ constants
 * or leaves them null. No field is REQUIRED, so unlike the error-carrying messages in this
 * package, build makes no required-field check first.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FundStockInfo extends Message {

    public static final String DEFAULT_STOCKNAME = "";
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_CODE = "";
    public static final String DEFAULT_EXCHANGE = "";
    /**
     * Boxed 0.0F defaults; ratio and stocknetratio are encoded as FLOAT, 32 bits, so they carry
     * single precision only.
     */
    public static final Float DEFAULT_RATIO = 0.0F;
    public static final Float DEFAULT_STOCKNETRATIO = 0.0F;
    public static final Integer DEFAULT_ASSET = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String stockname;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String stockcode;

    @ProtoField(tag = 3, type = Message.Datatype.FLOAT)
    public final Float ratio;

    @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
    public final Float stocknetratio;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String exchange;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String code;

    /**
     * Standard protobuf INT32 encoding, under which a negative asset takes a ten-byte varint on
     * the wire.
     */
    @ProtoField(tag = 7, type = Message.Datatype.INT32)
    public final Integer asset;

    /**
     * Each field is decided on its own: a builder with stockname set and ratio null gives ratio
     * 0.0F when useDefaults is true and null when false, while stockname is kept in both cases.
     */
    private FundStockInfo(Builder builder, boolean useDefaults) {
        super(builder);
        if (useDefaults) {
            if (builder.stockname == null) {
                this.stockname = DEFAULT_STOCKNAME;
            } else {
                this.stockname = builder.stockname;
            }
            if (builder.stockcode == null) {
                this.stockcode = DEFAULT_STOCKCODE;
            } else {
                this.stockcode = builder.stockcode;
            }
            if (builder.ratio == null) {
                this.ratio = DEFAULT_RATIO;
            } else {
                this.ratio = builder.ratio;
            }
            if (builder.stocknetratio == null) {
                this.stocknetratio = DEFAULT_STOCKNETRATIO;
            } else {
                this.stocknetratio = builder.stocknetratio;
            }
            if (builder.exchange == null) {
                this.exchange = DEFAULT_EXCHANGE;
            } else {
                this.exchange = builder.exchange;
            }
            if (builder.code == null) {
                this.code = DEFAULT_CODE;
            } else {
                this.code = builder.code;
            }
            if (builder.asset == null) {
                this.asset = DEFAULT_ASSET;
            } else {
                this.asset = builder.asset;
            }
        } else {

            // Without defaults every unset field, the floats and asset included, stays null, so
            // unboxing one without a check throws NullPointerException.
            this.stockname = builder.stockname;

            this.stockcode = builder.stockcode;

            this.ratio = builder.ratio;

            this.stocknetratio = builder.stocknetratio;

            this.exchange = builder.exchange;

            this.code = builder.code;

            this.asset = builder.asset;
        }
    }

    public static final class Builder extends Message.Builder<FundStockInfo> {

        public String stockname;
        public String stockcode;
        public Float ratio;
        public Float stocknetratio;
        public String exchange;
        public String code;
        public Integer asset;

        public Builder() {
        }

        /**
         * A null message returns early after super, leaving all seven fields null; every field is
         * a string or a boxed number, so plain assignment is used throughout.
         */
        public Builder(FundStockInfo message) {
            super(message);
            if (message == null) return;
            this.stockname = message.stockname;
            this.stockcode = message.stockcode;
            this.ratio = message.ratio;
            this.stocknetratio = message.stocknetratio;
            this.exchange = message.exchange;
            this.code = message.code;
            this.asset = message.asset;
        }

        /**
         * No checkRequiredFields call, since no field of this message is marked REQUIRED.
         */
        @Override
        public final FundStockInfo build(boolean useDefaults) {
            return new FundStockInfo(this, useDefaults);
        }

    }

}
