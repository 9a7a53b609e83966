/*
 * Carries one trade record as a Wire protobuf message: date, time, price, volume, bsflag and ccl.
 * The tags run 1, 2 and then 4 to 7, leaving tag 3 unused. These numbers are what goes on the
 * wire, so they must stay as they are for anything else reading the same data. date and time are
 * REQUIRED and are checked in build. The private constructor then either substitutes DEFAULT_
 * values for nulls or keeps the builder's values, and Builder(Tick) copies a message back into a
 * builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 交易数据
 */
public final class Tick extends Message {

    /**
     * All defaults are zero or the empty string. In immutable mode an unset price therefore reads
     * as 0F and cannot be told apart from a real zero price.
     */
    public static final Integer DEFAULT_DATE = 0;
    public static final Integer DEFAULT_TIME = 0;
    public static final Float DEFAULT_PRICE = 0F;
    public static final Integer DEFAULT_VOLUME = 0;
    public static final String DEFAULT_BSFLAG = "";
    public static final Integer DEFAULT_CCL = 0;

    /**
     * 日期
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer date;

    /**
     * 时间
     */
    @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer time;

    /**
     * 成交价
     */
    @ProtoField(tag = 4, type = Datatype.FLOAT)
    public final Float price;

    /**
     * 当时刻成交量
     */
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer volume;

    /**
     * 买卖方向
     */
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String bsflag;

    /**
     * 成交标识
     */
    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer ccl;

    /**
     * For example, a builder with date and time set but price, volume and bsflag left null gives
     * price 0F, volume 0 and bsflag "" when makeImmutable is true. When it is false, those three
     * fields are null.
     */
    private Tick(Builder builder, boolean makeImmutable) {
        super(builder);
        if (makeImmutable) {
            if (builder.date == null) {
                this.date = DEFAULT_DATE;
            } else {
                this.date = builder.date;
            }

            if (builder.time == null) {
                this.time = DEFAULT_TIME;
            } else {
                this.time = builder.time;
            }

            if (builder.price == null) {
                this.price = DEFAULT_PRICE;
            } else {
                this.price = builder.price;
            }

            if (builder.volume == null) {
                this.volume = DEFAULT_VOLUME;
            } else {
                this.volume = builder.volume;
            }

            if (builder.bsflag == null) {
                this.bsflag = DEFAULT_BSFLAG;
            } else {
                this.bsflag = builder.bsflag;
            }

            if (builder.ccl == null) {
                this.ccl = DEFAULT_CCL;
            } else {
                this.ccl = builder.ccl;
            }

        } else {
            this.date = builder.date;
            this.time = builder.time;
            this.price = builder.price;
            this.volume = builder.volume;
            this.bsflag = builder.bsflag;
            this.ccl = builder.ccl;
        }
    }

    /**
     * The builder's public fields mirror the message fields one for one, and null means not set.
     */
    public static final class Builder extends Message.Builder<Tick> {

        public Integer date;

        public Integer time;

        public Float price;

        public Integer volume;

        public String bsflag;

        public Integer ccl;

        public Builder() {
        }

        public Builder(Tick message) {
            super(message);
            if (message == null) {
                return;
            }
            this.date = message.date;
            this.time = message.time;
            this.price = message.price;
            this.volume = message.volume;
            this.bsflag = message.bsflag;
            this.ccl = message.ccl;
        }

        /**
         * Because date and time are both REQUIRED, a builder missing either one is rejected by
         * checkRequiredFields before a Tick is made.
         */
        @Override
        public Tick build(boolean makeImmutable) {
            checkRequiredFields();
            return new Tick(this, makeImmutable);
        }
    }
}
