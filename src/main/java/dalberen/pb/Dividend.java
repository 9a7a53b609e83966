/*
 * Describes one dividend record as a Wire protobuf message: a required INT32 date, an optional
 * plan text, and INT32 exDividendDate, dividendDate and dividendTime. The nested Builder takes the
 * values, build(checkRequired) runs the required-field check, and the private constructor stores
 * them. The constructor puts 0 or empty text in place of nulls only when the flag is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Dividend extends Message {

    public static final String DEFAULT_PLAN = "";
    /**
     * The date and time fields are plain INT32 numbers, so their defaults are 0 rather than any
     * date value.
     */
    public static final Integer DEFAULT_DATE = 0;
    public static final Integer DEFAULT_EXDIVIDENDDATE = 0;
    public static final Integer DEFAULT_DIVIDENDDATE = 0;
    public static final Integer DEFAULT_DIVIDENDTIME = 0;

    /**
     * date has tag 1 even though DEFAULT_PLAN is declared first. Tag numbers, not declaration
     * order, fix each field's identity in the encoded form.
     */
    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.INT32, tag = 1)
    public final Integer date;

    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String plan;

    @ProtoField(type = Message.Datatype.INT32, tag = 3)
    public final Integer exDividendDate;

    @ProtoField(type = Message.Datatype.INT32, tag = 4)
    public final Integer dividendDate;

    @ProtoField(type = Message.Datatype.INT32, tag = 5)
    public final Integer dividendTime;

    private Dividend(Builder builder, boolean checkRequired) {
        super(builder);

        if (checkRequired) {
            // These if/else pairs have no braces, and each else binds to the if just above it, so
            // adding a second statement to any branch needs braces.
            if (builder.date == null)
                this.date = DEFAULT_DATE;
            else
                this.date = builder.date;

            if (builder.plan == null)
                this.plan = DEFAULT_PLAN;
            else
                this.plan = builder.plan;

            if (builder.exDividendDate == null)
                this.exDividendDate = DEFAULT_EXDIVIDENDDATE;
            else
                this.exDividendDate = builder.exDividendDate;

            if (builder.dividendDate == null)
                this.dividendDate = DEFAULT_DIVIDENDDATE;
            else
                this.dividendDate = builder.dividendDate;

            if (builder.dividendTime == null)
                this.dividendTime = DEFAULT_DIVIDENDTIME;
            else
                this.dividendTime = builder.dividendTime;
        } else {
            // With the flag false, all five fields keep whatever the builder holds, null included.
            this.date = builder.date;
            this.plan = builder.plan;
            this.exDividendDate = builder.exDividendDate;
            this.dividendDate = builder.dividendDate;
            this.dividendTime = builder.dividendTime;
        }
    }

    public static final class Builder extends Message.Builder<Dividend> {
        public Integer date;
        public String plan;
        public Integer exDividendDate;
        public Integer dividendDate;
        public Integer dividendTime;


        public Builder() {
            super();
        }

        /**
         * Seeds a builder from an existing record; a null record leaves all five fields null.
         */
        public Builder(Dividend message) {
            super(message);
            if (message != null) {
                this.date = message.date;
                this.plan = message.plan;
                this.exDividendDate = message.exDividendDate;
                this.dividendDate = message.dividendDate;
                this.dividendTime = message.dividendTime;
            }
        }

        @Override
        public Dividend build(boolean checkRequired) {
            checkRequiredFields();
            return new Dividend(this, checkRequired);
        }
    }
}
