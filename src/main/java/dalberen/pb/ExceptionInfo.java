/*
 * Holds one immutable record of a required orgname, three optional Double amounts (inMoney,
 * outMoney, dealMoney) and an optional Float premium, built through the nested Builder.
 * build(init) checks required fields, then hands the builder to the private constructor. That
 * constructor either fills nulls from the DEFAULT_ constants or copies the values as they are.
 * Builder(message) reloads a built record's fields for editing.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ExceptionInfo extends Message {
    public static final String DEFAULT_ORGNAME = "";
    public static final Double DEFAULT_INMONEY = 0.0;
    public static final Double DEFAULT_OUTMONEY = 0.0;
    public static final Double DEFAULT_DEALMONEY = 0.0;
    /**
     * premium is a Float, unlike the Double amounts, so its default needs the F suffix to box to
     * Float.
     */
    public static final Float DEFAULT_PREMIUM = 0.0F;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
    public final String orgname;

    @ProtoField(tag = 2, type = Datatype.DOUBLE)
    public final Double inMoney;

    @ProtoField(tag = 3, type = Datatype.DOUBLE)
    public final Double outMoney;

    @ProtoField(tag = 4, type = Datatype.DOUBLE)
    public final Double dealMoney;

    @ProtoField(tag = 5, type = Datatype.FLOAT)
    public final Float premium;

    private ExceptionInfo(Builder builder, boolean init) {
        super(builder);

        // With init true, every null becomes its default. For example, a builder with orgname set
        // and only dealMoney 12.5 gives inMoney 0.0, outMoney 0.0, dealMoney 12.5 and premium 0.0.
        // With init false, those nulls stay null.
        if (init) {
            if (builder.orgname == null) {
                this.orgname = DEFAULT_ORGNAME;
            } else {
                this.orgname = builder.orgname;
            }
            if (builder.inMoney == null) {
                this.inMoney = DEFAULT_INMONEY;
            } else {
                this.inMoney = builder.inMoney;
            }
            if (builder.outMoney == null) {
                this.outMoney = DEFAULT_OUTMONEY;
            } else {
                this.outMoney = builder.outMoney;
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
            this.orgname = builder.orgname;
            this.inMoney = builder.inMoney;
            this.outMoney = builder.outMoney;
            this.dealMoney = builder.dealMoney;
            this.premium = builder.premium;
        }
    }

    public static final class Builder extends Message.Builder<ExceptionInfo> {
        public String orgname;
        public Double inMoney;
        public Double outMoney;
        public Double dealMoney;
        public Float premium;

        public Builder() {
        }

        public Builder(ExceptionInfo message) {
            super(message);
            if (message != null) {
                this.orgname = message.orgname;
                this.inMoney = message.inMoney;
                this.outMoney = message.outMoney;
                this.dealMoney = message.dealMoney;
                this.premium = message.premium;
            }
        }

        @Override
        public final ExceptionInfo build(boolean init) {
            // The required-field check runs before the constructor, so it sees a missing orgname
            // as null rather than as DEFAULT_ORGNAME.
            checkRequiredFields();
            return new ExceptionInfo(this, init);
        }
    }
}
