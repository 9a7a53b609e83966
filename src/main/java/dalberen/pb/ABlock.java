/*
 * Holds one dated record of a dealPrice (FLOAT) and of dealMoney and premium (DOUBLE) as an
 * immutable Wire protobuf message. Values are set on the nested Builder's public fields.
 * build(boolean) then runs the required-field check and passes its flag to the private
 * constructor, which either fills nulls with the DEFAULT_ constants or keeps them.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ABlock extends Message {
    public static final Integer DEFAULT_DATE = 0;
    public static final Float DEFAULT_DEALPRICE = 0.0F;
    public static final Double DEFAULT_DEALMONEY = 0.0D;
    public static final Double DEFAULT_PREMIUM = 0.0D;
    /**
     * date is the only REQUIRED field here; the other three are optional.
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer date;
    @ProtoField(tag = 2, type = Datatype.FLOAT)
    public final Float dealPrice;
    @ProtoField(tag = 3, type = Datatype.DOUBLE)
    public final Double dealMoney;
    @ProtoField(tag = 4, type = Datatype.DOUBLE)
    public final Double premium;

    /**
     * With useDefaults true, a null field becomes its DEFAULT_ constant. For example, a builder
     * with only date = 5 set yields dealPrice 0.0f, dealMoney 0.0 and premium 0.0. With false,
     * those three stay null.
     */
    private ABlock(ABlock.Builder builder, boolean useDefaults) {
        super(builder);
        if (useDefaults) {
            if (builder.date == null) {
                this.date = DEFAULT_DATE;
            } else {
                this.date = builder.date;
            }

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

            if (builder.premium == null) {
                this.premium = DEFAULT_PREMIUM;
            } else {
                this.premium = builder.premium;
            }
        } else {
            this.date = builder.date;
            this.dealPrice = builder.dealPrice;
            this.dealMoney = builder.dealMoney;
            this.premium = builder.premium;
        }

    }

    public static final class Builder extends Message.Builder<ABlock> {
        public Integer date;
        public Float dealPrice;
        public Double dealMoney;
        public Double premium;

        public Builder() {
        }

        /**
         * Starts from an existing message's values so that one field can be changed and the
         * message rebuilt. A null message leaves all four fields unset.
         */
        public Builder(ABlock message) {
            super(message);
            if (message != null) {
                this.date = message.date;
                this.dealPrice = message.dealPrice;
                this.dealMoney = message.dealMoney;
                this.premium = message.premium;
            }

        }

        @Override
        public final ABlock build(boolean checkRequiredFields) {
            // Required-field checking runs on every build, whatever the flag. The flag is then
            // reused as useDefaults.
            this.checkRequiredFields();
            return new ABlock(this, checkRequiredFields);
        }
    }
}
