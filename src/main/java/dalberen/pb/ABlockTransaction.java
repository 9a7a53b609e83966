/*
 * Holds a dealPrice (FLOAT) and a dealMoney and premiumPercent (DOUBLE) as an immutable Wire
 * protobuf message in which all three fields are optional. The caller fills the nested Builder,
 * and build(boolean) hands its flag to the constructor as useDefaults, which decides whether unset
 * fields read as zero or as null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ABlockTransaction extends Message {
    public static final Float DEFAULT_DEALPRICE = 0.0F;
    public static final Double DEFAULT_DEALMONEY = 0.0D;
    public static final Double DEFAULT_PREMIUMPERCENT = 0.0D;
    @ProtoField(tag = 1, type = Datatype.FLOAT)
    public final Float dealPrice;
    @ProtoField(tag = 2, type = Datatype.DOUBLE)
    public final Double dealMoney;
    @ProtoField(tag = 3, type = Datatype.DOUBLE)
    public final Double premiumPercent;

    /**
     * True turns each null into its zero DEFAULT_ constant. For example, a builder with only
     * dealMoney = 100.0 yields dealPrice 0.0f and premiumPercent 0.0. False leaves both null, so
     * readers must then check for null.
     */
    private ABlockTransaction(ABlockTransaction.Builder builder, boolean useDefaults) {
        super(builder);
        if (useDefaults) {
            if (builder.dealPrice == null) {
                this.dealPrice = DEFAULT_DEALPRICE;
            } else {
                this.dealPrice = builder.dealPrice;
            }

            if (builder.dealMoney == null) {
                this.dealMoney = DEFAULT_DEALMONEY;
            } else {
                this.dealMoney = builder.dealMoney;
            }

            if (builder.premiumPercent == null) {
                this.premiumPercent = DEFAULT_PREMIUMPERCENT;
            } else {
                this.premiumPercent = builder.premiumPercent;
            }
        } else {
            this.dealPrice = builder.dealPrice;
            this.dealMoney = builder.dealMoney;
            this.premiumPercent = builder.premiumPercent;
        }

    }

    public static final class Builder extends Message.Builder<ABlockTransaction> {
        public Float dealPrice;
        public Double dealMoney;
        public Double premiumPercent;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message so that it can be edited and rebuilt. A null
         * message leaves all three fields null, the same as the no-argument constructor.
         */
        public Builder(ABlockTransaction message) {
            super(message);
            if (message != null) {
                this.dealPrice = message.dealPrice;
                this.dealMoney = message.dealMoney;
                this.premiumPercent = message.premiumPercent;
            }

        }

        @Override
        public final ABlockTransaction build(boolean checkRequiredFields) {
            // Unlike ABlock, no required-field check runs here, because none of the three fields
            // is REQUIRED.
            return new ABlockTransaction(this, checkRequiredFields);
        }
    }
}
