/*
 * Describes one shareholder entry: a REQUIRED name plus an optional float amount, an int change
 * type and an int date. build(boolean) first runs Wire's required-field check against the builder.
 * The constructor then either fills unset fields from the DEFAULT_ constants or keeps them null.
 * HKShareholderInfo and HKStockShareholderInfo hold lists of these entries.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class HKShareHolder extends Message {

    public static final String DEFAULT_NAME = "";
    public static final Float DEFAULT_AMOUNT = 0F;
    public static final Integer DEFAULT_CHANGETYPE = 0;
    public static final Integer DEFAULT_DATE = 0;

    /**
     * The REQUIRED label marks this as the field that checkRequiredFields inspects during build.
     */
    @ProtoField(tag = 1, type = STRING, label = REQUIRED)
    public final String name;

    @ProtoField(tag = 2, type = FLOAT)
    public final Float amount;

    @ProtoField(tag = 3, type = INT32)
    public final Integer changeType;

    @ProtoField(tag = 4, type = INT32)
    public final Integer date;

    private HKShareHolder(HKShareHolder.Builder builder, boolean hasDefaultValue) {
        super(builder);
        // With hasDefaultValue true, an unset amount becomes 0F and an unset date becomes 0. With
        // false, both stay null.
        if (hasDefaultValue) {
            this.name = builder.name == null ? DEFAULT_NAME : builder.name;
            this.amount = builder.amount == null ? DEFAULT_AMOUNT : builder.amount;
            this.changeType = builder.changeType == null ? DEFAULT_CHANGETYPE : builder.changeType;
            this.date = builder.date == null ? DEFAULT_DATE : builder.date;
        } else {
            this.name = builder.name;
            this.amount = builder.amount;
            this.changeType = builder.changeType;
            this.date = builder.date;
        }
    }

    public static final class Builder extends Message.Builder<HKShareHolder> {

        public String name;
        public Float amount;
        public Integer changeType;
        public Integer date;

        public Builder() {
        }

        public Builder(HKShareHolder message) {
            super(message);
            if (message != null) {
                this.name = message.name;
                this.amount = message.amount;
                this.changeType = message.changeType;
                this.date = message.date;
            }
        }

        @Override
        public HKShareHolder build(boolean hasDefaultValue) {
            // The check reads the builder's raw values before the constructor runs, so the
            // DEFAULT_NAME substitution plays no part in whether name counts as set.
            checkRequiredFields();
            return new HKShareHolder(this, hasDefaultValue);
        }
    }

}
