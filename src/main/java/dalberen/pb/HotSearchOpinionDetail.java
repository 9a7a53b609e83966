/*
 * Builds a final-field protobuf message of ten optional fields, one of them a repeated list of
 * strings, using the nested Builder. Callers set the Builder's public fields and call
 * build(withDefaults). The private constructor then either puts a default in place of each unset
 * field or stores nulls as given. Builder(message) works the other way, seeding a builder from an
 * existing message so that a changed copy can be built. Each ProtoField tag fixes the field's
 * number in the encoded form.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class HotSearchOpinionDetail extends Message {

    /**
     * The constructor writes the literal "" for null strings and does not read these string
     * constants, so editing a string constant here does not change what build(true) produces.
     */
    public static final String DEFAULT_EXCHANGE = "";
    public static final String DEFAULT_SHOWTEXT = "";
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_STOCKNAME = "";
    public static final Integer DEFAULT_ASSET = 0;
    public static final Float DEFAULT_STOCKPRICE = 0.0f;
    public static final Float DEFAULT_PRICECHANGERADIO = 0.0f;
    /**
     * One shared empty list is handed to every message built with defaults and no keywords.
     * Collections.emptyList() rejects modification, so no message can alter it for the others.
     */
    public static final List<String> DEFAULT_OPINIONKEYWORDS = Collections.emptyList();
    public static final Integer DEFAULT_COMMETNUM = 0;
    public static final Integer DEFAULT_TAGCOLOR = 0;
    /**
     * Tags 1 to 10 identify the fields in encoded data. Renumbering a field makes earlier encoded
     * messages be misread.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String stockCode;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String stockName;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String exchange;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer asset;
    @ProtoField(tag = 5, type = Datatype.FLOAT)
    public final Float stockPrice;
    @ProtoField(tag = 6, type = Datatype.FLOAT)
    public final Float priceChangeRadio;
    /**
     * REPEATED, so the keywords are held as a list. When defaults are on, an absent list becomes
     * DEFAULT_OPINIONKEYWORDS instead of null.
     */
    @ProtoField(tag = 7, type = Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> opinionKeywords;
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer commetNum;
    @ProtoField(tag = 9, type = Datatype.INT32)
    public final Integer tagColor;
    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String showtext;

    /**
     * With withDefaults true, every field ends non-null. For example, a builder with only
     * stockCode "A1" set yields stockCode "A1", stockName "", asset 0, stockPrice 0.0f and an
     * empty keyword list. With false, unset scalars stay null, so readers must null-check them.
     */
    private HotSearchOpinionDetail(Builder builder, boolean withDefaults) {
        super(builder);
        if (withDefaults) {
            if (builder.stockCode == null) {
                this.stockCode = "";
            } else {
                this.stockCode = builder.stockCode;
            }
            if (builder.stockName == null) {
                this.stockName = "";
            } else {
                this.stockName = builder.stockName;
            }
            if (builder.exchange == null) {
                this.exchange = "";
            } else {
                this.exchange = builder.exchange;
            }
            if (builder.asset == null) {
                this.asset = DEFAULT_ASSET;
            } else {
                this.asset = builder.asset;
            }
            if (builder.stockPrice == null) {
                this.stockPrice = DEFAULT_STOCKPRICE;
            } else {
                this.stockPrice = builder.stockPrice;
            }
            if (builder.priceChangeRadio == null) {
                this.priceChangeRadio = DEFAULT_PRICECHANGERADIO;
            } else {
                this.priceChangeRadio = builder.priceChangeRadio;
            }
            if (builder.opinionKeywords == null) {
                this.opinionKeywords = DEFAULT_OPINIONKEYWORDS;
            } else {
                // A supplied list is passed through immutableCopyOf instead of being stored as the
                // builder's own mutable list reference.
                this.opinionKeywords = immutableCopyOf(builder.opinionKeywords);
            }
            if (builder.commetNum == null) {
                this.commetNum = DEFAULT_COMMETNUM;
            } else {
                this.commetNum = builder.commetNum;
            }
            if (builder.tagColor == null) {
                this.tagColor = DEFAULT_TAGCOLOR;
            } else {
                this.tagColor = builder.tagColor;
            }
            if (builder.showtext == null) {
                this.showtext = "";
            } else {
                this.showtext = builder.showtext;
            }
            // The early return stops the no-defaults assignments below from running, since each
            // final field must be assigned exactly once on each path.
            return;
        }
        this.stockCode = builder.stockCode;
        this.stockName = builder.stockName;
        this.exchange = builder.exchange;
        this.asset = builder.asset;
        this.stockPrice = builder.stockPrice;
        this.priceChangeRadio = builder.priceChangeRadio;
        // Unlike the scalars, the keyword list still goes through immutableCopyOf on this path,
        // even when the builder's list is null.
        this.opinionKeywords = immutableCopyOf(builder.opinionKeywords);
        this.commetNum = builder.commetNum;
        this.tagColor = builder.tagColor;
        this.showtext = builder.showtext;
    }

    /**
     * The fields are public and have no setters. Callers assign them directly, and nothing is
     * looked at until build.
     */
    public static final class Builder extends Message.Builder<HotSearchOpinionDetail> {

        public String stockCode;
        public String stockName;
        public String exchange;
        public Integer asset;
        public Float stockPrice;
        public Float priceChangeRadio;
        public List<String> opinionKeywords;
        public Integer commetNum;
        public Integer tagColor;
        public String showtext;

        public Builder() {

        }

        /**
         * A null message is accepted and leaves every field null, the same as the no-argument
         * constructor.
         */
        public Builder(HotSearchOpinionDetail message) {
            super(message);
            if (message != null) {
                this.stockCode = message.stockCode;
                this.stockName = message.stockName;
                this.exchange = message.exchange;
                this.asset = message.asset;
                this.stockPrice = message.stockPrice;
                this.priceChangeRadio = message.priceChangeRadio;
                // The keyword list goes through copyOf instead of taking the message's list
                // reference, because the builder's list field stays open to edits.
                this.opinionKeywords = copyOf(message.opinionKeywords);
                this.commetNum = message.commetNum;
                this.tagColor = message.tagColor;
                this.showtext = message.showtext;
            }
        }

        /**
         * There is no checkRequiredFields call here because no field of this message is labelled
         * REQUIRED.
         */
        @Override
        public final HotSearchOpinionDetail build(boolean withDefaults) {
            return new HotSearchOpinionDetail(this, withDefaults);
        }
    }
}
