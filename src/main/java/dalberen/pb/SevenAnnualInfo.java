/*
 * Immutable Wire protobuf message carrying two float figures and an int32 date, built only through
 * its nested Builder. build(checkRequired) passes the builder to the private constructor, where
 * the flag decides whether unset fields take the DEFAULT_ constants or stay null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SevenAnnualInfo extends Message {

    /**
     * Used in place of null builder fields only when the constructor runs with checkRequired true.
     */
    public static final Float DEFAULT_MILLIONREVENUE = 0F;
    public static final Float DEFAULT_SEVENANNUAL = 0F;
    public static final Integer DEFAULT_DATE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.FLOAT)
    public final Float millionrevenue;

    @ProtoField(tag = 2, type = Message.Datatype.FLOAT)
    public final Float sevenannual;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer date;

    /**
     * Example: a builder with millionrevenue 1.5F and the other two fields unset gives 1.5, 0.0
     * and 0 with checkRequired true, but 1.5, null and null with false.
     */
    private SevenAnnualInfo(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.millionrevenue == null) this.millionrevenue = DEFAULT_MILLIONREVENUE;
            else this.millionrevenue = builder.millionrevenue;

            if (builder.sevenannual == null) this.sevenannual = DEFAULT_SEVENANNUAL;
            else this.sevenannual = builder.sevenannual;

            if (builder.date == null) this.date = DEFAULT_DATE;
            else this.date = builder.date;

        } else {
            this.millionrevenue = builder.millionrevenue;
            this.sevenannual = builder.sevenannual;
            this.date = builder.date;
        }

    }

    public static final class Builder extends Message.Builder<SevenAnnualInfo> {

        public Float millionrevenue;
        public Float sevenannual;
        public Integer date;

        public Builder() {
        }

        /**
         * A null message leaves every field null, the same state as the no-argument constructor.
         */
        public Builder(SevenAnnualInfo message) {
            super(message);
            if (message == null)
                return;
            this.millionrevenue = message.millionrevenue;
            this.sevenannual = message.sevenannual;
            this.date = message.date;
        }

        @Override
        public final SevenAnnualInfo build(boolean checkRequired) {
            return new SevenAnnualInfo(this, checkRequired);
        }
    }
}
