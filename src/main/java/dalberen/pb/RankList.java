/*
 * Holds one ranking list as a Wire protobuf message: a required date and time, plus a repeated
 * list of Rank entries that each carry one stock's quote figures. Callers set a Builder's public
 * fields and call build(isNull). The builder passes itself to the private constructor, which
 * either keeps the raw values or replaces nulls with the DEFAULT_ constants. Builder(source) fills
 * a builder from an existing message so a changed copy can be built. The @ProtoField tag numbers,
 * not the field order, bind each field to the wire format, so they must stay as they are for
 * encoded data to keep decoding.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * 榜单
 */
public final class RankList extends Message {

    /**
     * These defaults are read only by the constructor's isNull branch. Date and time fall back to
     * 0 and rank to an empty list, so a message built that way never holds null in these fields.
     */
    public static final Integer DEFAULT_DATE = 0;
    public static final Integer DEFAULT_TIME = 0;
    public static final List<Rank> DEFAULT_RANK = Collections.emptyList();

    /**
     * Tags 1 and 2 are the only fields in this file labelled REQUIRED; renumbering a tag changes
     * the wire format.
     */
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer date;

    @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer time;

    /**
     * This repeated field of nested Rank messages goes through immutableCopyOf on every
     * constructor path except a null list under isNull, which gets the shared DEFAULT_RANK.
     */
    @ProtoField(tag = 3, label = Label.REPEATED)
    public final List<Rank> rank;

    /**
     * With isNull true, each null builder field takes its DEFAULT_ constant, so a builder with
     * date null and time 930 gives date 0 and time 930. With isNull false, values are stored as
     * given, so the same builder gives date null.
     */
    private RankList(Builder builder, boolean isNull) {
        super(builder);
        if (isNull) {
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
            if (builder.rank == null) {
                this.rank = DEFAULT_RANK;
            } else {
                this.rank = immutableCopyOf(builder.rank);
            }
        } else {
            this.date = builder.date;
            this.time = builder.time;
            this.rank = immutableCopyOf(builder.rank);
        }
    }

    /**
     * This mutable holder's public fields mirror the message; set them directly, then call build.
     */
    public static final class Builder extends Message.Builder<RankList> {

        public Integer date;
        public Integer time;
        public List<Rank> rank;

        public Builder() {
        }

        /**
         * A null source leaves every field null, as the empty constructor does. Otherwise date and
         * time are assigned directly and the rank list goes through copyOf.
         */
        public Builder(RankList source) {
            super(source);
            if (source != null) {
                this.date = source.date;
                this.time = source.time;
                this.rank = RankList.copyOf(source.rank);
            }
        }

        @Override
        public final RankList build(boolean isNull) {
            // This runs before the constructor, so the check sees the builder's raw date and time
            // before any isNull default replaces a null.
            checkRequiredFields();
            return new RankList(this, isNull);
        }
    }

    /**
     * 榜单条目
     */
    public static final class Rank extends Message {

        /**
         * All Rank defaults are zero and are used only when an entry is built with isNull true.
         * stockBasic has no default, so when unset it stays null in either mode.
         */
        public static final Float DEFAULT_PRICE = 0f;
        public static final Long DEFAULT_VOLUME = 0L;
        public static final Double DEFAULT_AMOUNT = 0D;
        public static final Float DEFAULT_NETCHANGE = 0f;
        public static final Float DEFAULT_NETCHANGERATIO = 0f;
        public static final Float DEFAULT_AMPLITUDERATIO = 0f;
        public static final Float DEFAULT_TURNOVERRATIO = 0f;
        public static final Float DEFAULT_VOLUMERATIO = 0f;
        public static final Float DEFAULT_PERATIO = 0f;
        public static final Double DEFAULT_CAPITALIZATION = 0D;
        public static final Double DEFAULT_CURRENCYVALUE = 0D;
        public static final Integer DEFAULT_RANKINDEX = 0;
        public static final Double DEFAULT_NETFUNDSFLOW = 0D;
        public static final Integer DEFAULT_SMARTSTOCKPICK = 0;

        /**
         * stockBasic is a nested message with no type attribute and no default, so both
         * constructor branches assign it as it is.
         */
        @ProtoField(tag = 1, label = Label.OPTIONAL)
        public final StockBasic stockBasic;

        /**
         * 当前价格
         */
        @ProtoField(tag = 2, type = Datatype.FLOAT)
        public final Float price;

        /**
         * 成交量
         */
        @ProtoField(tag = 3, type = Datatype.INT64)
        public final Long volume;

        /**
         * 成交额
         */
        @ProtoField(tag = 4, type = Datatype.DOUBLE)
        public final Double amount;

        /**
         * 涨跌额
         */
        @ProtoField(tag = 5, type = Datatype.FLOAT)
        public final Float netChange;

        /**
         * 涨跌幅
         */
        @ProtoField(tag = 6, type = Datatype.FLOAT)
        public final Float netChangeRatio;

        /**
         * 振幅
         */
        @ProtoField(tag = 7, type = Datatype.FLOAT)
        public final Float amplitudeRatio;

        /**
         * 换手率
         */
        @ProtoField(tag = 8, type = Datatype.FLOAT)
        public final Float turnoverRatio;

        /**
         * 量比
         */
        @ProtoField(tag = 9, type = Datatype.FLOAT)
        public final Float volumeRatio;

        /**
         * 市盈率
         */
        @ProtoField(tag = 10, type = Datatype.FLOAT)
        public final Float peratio;

        /**
         * 市值
         */
        @ProtoField(tag = 11, type = Datatype.DOUBLE)
        public final Double capitalization;

        /**
         * 流通值
         */
        @ProtoField(tag = 12, type = Datatype.DOUBLE)
        public final Double currencyValue;

        /**
         * 股票在榜单中的位置
         */
        @ProtoField(tag = 13, type = Datatype.INT32)
        public final Integer rankIndex;

        /**
         * 资金净流入
         */
        @ProtoField(tag = 14, type = Datatype.DOUBLE)
        public final Double netFundsFlow;

        /**
         * Like the other fields after stockBasic, this field declares no label. A missing value
         * therefore stays null unless the entry is built with isNull true.
         */
        @ProtoField(tag = 15, type = Datatype.INT32)
        public final Integer smartStockPick;

        /**
         * This follows the same scheme as RankList. With isNull true, each null numeric field
         * becomes its zero default; for example, price null and volume 1200 give price 0.0 and
         * volume 1200, so readers can unbox without a null check. With isNull false, every field
         * is stored as given and may be null.
         */
        private Rank(Builder builder, boolean isNull) {
            super(builder);
            if (isNull) {
                this.stockBasic = builder.stockBasic;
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
                if (builder.amount == null) {
                    this.amount = DEFAULT_AMOUNT;
                } else {
                    this.amount = builder.amount;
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
                if (builder.amplitudeRatio == null) {
                    this.amplitudeRatio = DEFAULT_AMPLITUDERATIO;
                } else {
                    this.amplitudeRatio = builder.amplitudeRatio;
                }
                if (builder.turnoverRatio == null) {
                    this.turnoverRatio = DEFAULT_TURNOVERRATIO;
                } else {
                    this.turnoverRatio = builder.turnoverRatio;
                }
                if (builder.volumeRatio == null) {
                    this.volumeRatio = DEFAULT_VOLUMERATIO;
                } else {
                    this.volumeRatio = builder.volumeRatio;
                }
                if (builder.peratio == null) {
                    this.peratio = DEFAULT_PERATIO;
                } else {
                    this.peratio = builder.peratio;
                }
                if (builder.capitalization == null) {
                    this.capitalization = DEFAULT_CAPITALIZATION;
                } else {
                    this.capitalization = builder.capitalization;
                }
                if (builder.currencyValue == null) {
                    this.currencyValue = DEFAULT_CURRENCYVALUE;
                } else {
                    this.currencyValue = builder.currencyValue;
                }
                if (builder.rankIndex == null) {
                    this.rankIndex = DEFAULT_RANKINDEX;
                } else {
                    this.rankIndex = builder.rankIndex;
                }
                if (builder.netFundsFlow == null) {
                    this.netFundsFlow = DEFAULT_NETFUNDSFLOW;
                } else {
                    this.netFundsFlow = builder.netFundsFlow;
                }
                if (builder.smartStockPick == null) {
                    this.smartStockPick = DEFAULT_SMARTSTOCKPICK;
                } else {
                    this.smartStockPick = builder.smartStockPick;
                }
            } else {
                // On this raw path no defaults are applied, so code that reads these fields must
                // handle null before unboxing.
                this.stockBasic = builder.stockBasic;
                this.price = builder.price;
                this.volume = builder.volume;
                this.amount = builder.amount;
                this.netChange = builder.netChange;
                this.netChangeRatio = builder.netChangeRatio;
                this.amplitudeRatio = builder.amplitudeRatio;
                this.turnoverRatio = builder.turnoverRatio;
                this.volumeRatio = builder.volumeRatio;
                this.peratio = builder.peratio;
                this.capitalization = builder.capitalization;
                this.currencyValue = builder.currencyValue;
                this.rankIndex = builder.rankIndex;
                this.netFundsFlow = builder.netFundsFlow;
                this.smartStockPick = builder.smartStockPick;
            }
        }

        public static final class Builder extends Message.Builder<Rank> {

            public StockBasic stockBasic;
            public Float price;
            public Long volume;
            public Double amount;
            public Float netChange;
            public Float netChangeRatio;
            public Float amplitudeRatio;
            public Float turnoverRatio;
            public Float volumeRatio;
            public Float peratio;
            public Double capitalization;
            public Double currencyValue;
            public Integer rankIndex;
            public Double netFundsFlow;
            public Integer smartStockPick;

            public Builder() {
            }

            /**
             * All fifteen fields are taken from source. stockBasic is assigned as the same object,
             * so the builder and the source share that nested message.
             */
            public Builder(Rank source) {
                super(source);
                if (source != null) {
                    this.stockBasic = source.stockBasic;
                    this.price = source.price;
                    this.volume = source.volume;
                    this.amount = source.amount;
                    this.netChange = source.netChange;
                    this.netChangeRatio = source.netChangeRatio;
                    this.amplitudeRatio = source.amplitudeRatio;
                    this.turnoverRatio = source.turnoverRatio;
                    this.volumeRatio = source.volumeRatio;
                    this.peratio = source.peratio;
                    this.capitalization = source.capitalization;
                    this.currencyValue = source.currencyValue;
                    this.rankIndex = source.rankIndex;
                    this.netFundsFlow = source.netFundsFlow;
                    this.smartStockPick = source.smartStockPick;
                }
            }

            @Override
            public final Rank build(boolean isNull) {
                // Unlike RankList.Builder, this build makes no checkRequiredFields call; Rank
                // declares no REQUIRED fields.
                return new Rank(this, isNull);
            }
        }
    }
}
