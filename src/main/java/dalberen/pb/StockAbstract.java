/*
 * Holds one stock's summary record as an immutable Wire protobuf message, with each field bound to
 * a wire tag by @ProtoField. Callers set the public fields of the nested Builder, then call
 * build(isFilled), which runs the required-field check and passes the builder to the private
 * constructor. The isFilled flag decides what happens to builder fields left null: they are
 * replaced by the DEFAULT_ constants, or they stay null in the message. Builder(StockAbstract)
 * goes the other way and loads a builder from an existing message so it can be edited and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockAbstract extends Message {

    /**
     * Fallbacks used only when build(true) finds a builder field null. Strings fall back to the
     * empty string and numbers to zero of the field's boxed type; for example, DEFAULT_CLOSE is 0F
     * for the Float close.
     */
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_STOCKNAME = "";
    public static final String DEFAULT_EXCHANGE = "";
    public static final Integer DEFAULT_STOCKSTATUS = 0;
    public static final Integer DEFAULT_ASSET = 0;
    public static final Float DEFAULT_CLOSE = 0F;
    public static final Long DEFAULT_CAPITALIZATION = 0L;
    public static final Float DEFAULT_NETCHANGE = 0F;
    public static final Float DEFAULT_NETCHANGERATIO = 0F;
    public static final Integer DEFAULT_DELAYFLAG = 0;
    public static final Long DEFAULT_PRICETIME = 0L;
    public static final Integer DEFAULT_SMARTSTOCKPICK = 0;
    public static final Integer DEFAULT_ISALERT = 0;
    /**
     * stockCode is the only REQUIRED field in this message. The tags 1 to 13 fix each field's
     * position on the wire, so changing a tag breaks compatibility with data encoded under the old
     * one.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String stockCode;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String stockName;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String exchange;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer stockStatus;
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer asset;
    @ProtoField(tag = 6, type = Datatype.FLOAT)
    public final Float close;
    @ProtoField(tag = 7, type = Datatype.INT64)
    public final Long capitalization;
    @ProtoField(tag = 8, type = Datatype.FLOAT)
    public final Float netChange;
    @ProtoField(tag = 9, type = Datatype.FLOAT)
    public final Float netChangeRatio;
    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer delayFlag;
    /**
     * PriceTime keeps a leading capital, unlike its neighbours, and the Builder field and both
     * copy blocks use the same spelling, so a rename must touch every one of them.
     */
    @ProtoField(tag = 11, type = Datatype.INT64)
    public final Long PriceTime;
    @ProtoField(tag = 12, type = Datatype.INT32)
    public final Integer smartStockPick;
    @ProtoField(tag = 13, type = Datatype.INT32)
    public final Integer isAlert;

    /**
     * The fields are final, so each branch must assign every one exactly once. Suppose a builder
     * has only stockCode set. With isFilled true it yields close 0F, capitalization 0L and
     * stockName "". With isFilled false those fields stay null, so readers of an unfilled message
     * must null-check.
     */
    private StockAbstract(Builder builder, boolean isFilled) {
        super(builder);

        if (isFilled) {
            if (builder.stockCode == null) {
                this.stockCode = DEFAULT_STOCKCODE;
            } else {
                this.stockCode = builder.stockCode;
            }

            if (builder.stockName == null) {
                this.stockName = DEFAULT_STOCKNAME;
            } else {
                this.stockName = builder.stockName;
            }

            if (builder.exchange == null) {
                this.exchange = DEFAULT_EXCHANGE;
            } else {
                this.exchange = builder.exchange;
            }

            if (builder.stockStatus == null) {
                this.stockStatus = DEFAULT_STOCKSTATUS;
            } else {
                this.stockStatus = builder.stockStatus;
            }

            if (builder.asset == null) {
                this.asset = DEFAULT_ASSET;
            } else {
                this.asset = builder.asset;
            }

            if (builder.close == null) {
                this.close = DEFAULT_CLOSE;
            } else {
                this.close = builder.close;
            }

            if (builder.capitalization == null) {
                this.capitalization = DEFAULT_CAPITALIZATION;
            } else {
                this.capitalization = builder.capitalization;
            }

            if (builder.netChange == null) {
                this.netChange = DEFAULT_NETCHANGE;
            } else {
                this.netChange = builder.netChange;
            }

            if (builder.netChangeRatio == null) {
                this.netChangeRatio = DEFAULT_NETCHANGERATIO;
            } else {
                this.netChangeRatio = builder.netChangeRatio;
            }

            if (builder.delayFlag == null) {
                this.delayFlag = DEFAULT_DELAYFLAG;
            } else {
                this.delayFlag = builder.delayFlag;
            }

            if (builder.PriceTime == null) {
                this.PriceTime = DEFAULT_PRICETIME;
            } else {
                this.PriceTime = builder.PriceTime;
            }

            if (builder.smartStockPick == null) {
                this.smartStockPick = DEFAULT_SMARTSTOCKPICK;
            } else {
                this.smartStockPick = builder.smartStockPick;
            }

            if (builder.isAlert == null) {
                this.isAlert = DEFAULT_ISALERT;
            } else {
                this.isAlert = builder.isAlert;
            }

        } else {
            // Unfilled path: values pass through verbatim, nulls included, which keeps "not set"
            // distinguishable from a real zero such as a netChange of 0F.
            this.stockCode = builder.stockCode;
            this.stockName = builder.stockName;
            this.exchange = builder.exchange;
            this.stockStatus = builder.stockStatus;
            this.asset = builder.asset;
            this.close = builder.close;
            this.capitalization = builder.capitalization;
            this.netChange = builder.netChange;
            this.netChangeRatio = builder.netChangeRatio;
            this.delayFlag = builder.delayFlag;
            this.PriceTime = builder.PriceTime;
            this.smartStockPick = builder.smartStockPick;
            this.isAlert = builder.isAlert;
        }
    }

    public static final class Builder extends Message.Builder<StockAbstract> {
        public String stockCode;
        public String stockName;
        public String exchange;
        public Integer stockStatus;
        public Integer asset;
        public Float close;
        public Long capitalization;
        public Float netChange;
        public Float netChangeRatio;
        public Integer delayFlag;
        public Long PriceTime;
        public Integer smartStockPick;
        public Integer isAlert;

        public Builder() {
        }

        /**
         * Loads every field of message, including nulls from an unfilled build, so rebuilding with
         * build(false) gives back the same values. A null message leaves all fields null, as with
         * the no-argument constructor.
         */
        public Builder(StockAbstract message) {
            super(message);
            if (message != null) {
                this.stockCode = message.stockCode;
                this.stockName = message.stockName;
                this.exchange = message.exchange;
                this.stockStatus = message.stockStatus;
                this.asset = message.asset;
                this.close = message.close;
                this.capitalization = message.capitalization;
                this.netChange = message.netChange;
                this.netChangeRatio = message.netChangeRatio;
                this.delayFlag = message.delayFlag;
                this.PriceTime = message.PriceTime;
                this.smartStockPick = message.smartStockPick;
                this.isAlert = message.isAlert;
            }
        }


        /**
         * checkRequiredFields runs before construction, so a builder missing the REQUIRED
         * stockCode is stopped by the Wire base class instead of producing a message. isFilled is
         * passed through unchanged.
         */
        @Override
        public final StockAbstract build(boolean isFilled) {
            checkRequiredFields();
            return new StockAbstract(this, isFilled);
        }
    }
}
