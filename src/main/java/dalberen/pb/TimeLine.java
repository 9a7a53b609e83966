/*
 * Holds one point of a price chart as a Wire protobuf message: date, time, price, volume, average
 * price, ccl, change ratio, previous close and amount. Tag 3 is unused, and the other tag numbers
 * are fixed on the wire. date and time are REQUIRED and are checked by build before the private
 * constructor runs. The constructor maps nulls to DEFAULT_ values when makeImmutable is true and
 * keeps them otherwise. Builder(TimeLine) reverses this, loading a message's fields into a
 * builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 走势图数据
 */
public final class TimeLine extends Message {

    /**
     * amount is the only Double field, with default 0D. The other decimal fields are Float with
     * default 0F, and the counts are Integer with default 0.
     */
    public static final Integer DEFAULT_DATE = 0;
    public static final Integer DEFAULT_TIME = 0;
    public static final Float DEFAULT_PRICE = 0F;
    public static final Integer DEFAULT_VOLUME = 0;
    public static final Float DEFAULT_AVGPRICE = 0F;
    public static final Integer DEFAULT_CCL = 0;
    public static final Float DEFAULT_NETCHANGERATIO = 0F;
    public static final Float DEFAULT_PRECLOSE = 0F;
    public static final Double DEFAULT_AMOUNT = 0D;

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
     * 价位
     */
    @ProtoField(tag = 4, type = Datatype.FLOAT)
    public Float price;

    /**
     * 成交量
     */
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer volume;

    /**
     * 均价
     */
    @ProtoField(tag = 6, type = Datatype.FLOAT)
    public final Float avgPrice;

    /**
     * 成交标识
     */
    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer ccl;

    /**
     * 涨跌幅
     */
    @ProtoField(tag = 8, type = Datatype.FLOAT)
    public final Float netChangeRatio;

    /**
     * 昨收
     */
    @ProtoField(tag = 9, type = Datatype.FLOAT)
    public final Float preClose;

    /**
     * 成交额
     */
    @ProtoField(tag = 10, type = Datatype.DOUBLE)
    public final Double amount;

    /**
     * All nine fields are handled the same way. With makeImmutable true, a null builder field
     * becomes its DEFAULT_ constant: for example, netChangeRatio null gives 0F and amount null
     * gives 0D. With false, nulls pass through, so a point built without preClose keeps preClose
     * null. There is no list field, so nothing here goes through immutableCopyOf.
     */
    private TimeLine(Builder builder, boolean makeImmutable) {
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

            if (builder.avgPrice == null) {
                this.avgPrice = DEFAULT_AVGPRICE;
            } else {
                this.avgPrice = builder.avgPrice;
            }

            if (builder.ccl == null) {
                this.ccl = DEFAULT_CCL;
            } else {
                this.ccl = builder.ccl;
            }

            if (builder.netChangeRatio == null) {
                this.netChangeRatio = DEFAULT_NETCHANGERATIO;
            } else {
                this.netChangeRatio = builder.netChangeRatio;
            }

            if (builder.preClose == null) {
                this.preClose = DEFAULT_PRECLOSE;
            } else {
                this.preClose = builder.preClose;
            }

            if (builder.amount == null) {
                this.amount = DEFAULT_AMOUNT;
            } else {
                this.amount = builder.amount;
            }

        } else {
            // Here the message mirrors the builder exactly, so readers of a TimeLine built this
            // way must treat every optional field as possibly null.
            this.date = builder.date;
            this.time = builder.time;
            this.price = builder.price;
            this.volume = builder.volume;
            this.avgPrice = builder.avgPrice;
            this.ccl = builder.ccl;
            this.netChangeRatio = builder.netChangeRatio;
            this.preClose = builder.preClose;
            this.amount = builder.amount;
        }
    }

    /**
     * The builder's public fields mirror the message fields one for one, and a null field means
     * not set.
     */
    public static final class Builder extends Message.Builder<TimeLine> {

        public Integer date;

        public Integer time;

        public Float price;

        public Integer volume;

        public Float avgPrice;

        public Integer ccl;

        public Float netChangeRatio;

        public Float preClose;

        public Double amount;

        public Builder() {
        }

        /**
         * A null message leaves every builder field null after super(message), the same as new
         * Builder().
         */
        public Builder(TimeLine message) {
            super(message);
            if (message == null) {
                return;
            }
            this.date = message.date;
            this.time = message.time;
            this.price = message.price;
            this.volume = message.volume;
            this.avgPrice = message.avgPrice;
            this.ccl = message.ccl;
            this.netChangeRatio = message.netChangeRatio;
            this.preClose = message.preClose;
            this.amount = message.amount;
        }

        /**
         * checkRequiredFields covers date and time, the two REQUIRED fields, before a TimeLine is
         * created.
         */
        @Override
        public TimeLine build(boolean makeImmutable) {
            checkRequiredFields();
            return new TimeLine(this, makeImmutable);
        }
    }
}
