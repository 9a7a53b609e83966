/*
 * Builds a protobuf message of ten optional scalar fields: five strings, two ints and three
 * floats. It has no repeated or required fields. Callers set the nested Builder's public fields
 * and call build(withDefaults). The private constructor then either fills each unset field with a
 * default or keeps the null. Builder(message) copies an existing message back into an editable
 * builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class HotSearchStock extends Message {

    /**
     * The constructor does not read these string constants; it writes "" literally for null
     * strings. The numeric defaults below are read from their constants.
     */
    public static final String DEFAULT_EXCHANGE = "";
    public static final String DEFAULT_NEWSID = "";
    public static final String DEFAULT_NEWSTITLE = "";
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_STOCKNAME = "";
    public static final Integer DEFAULT_STOCKSTATUS = 0;
    /**
     * The three float fields default to 0.0f, so with defaults an unset value reads the same as a
     * real zero. Only build(false) keeps the two apart, as null versus 0.0f.
     */
    public static final Float DEFAULT_HOTSEARCHCHANGERADIO = 0.0f;
    public static final Float DEFAULT_VOLUMECHANGERADIO = 0.0f;
    public static final Float DEFAULT_PRICECHANGERADIO = 0.0f;
    public static final Integer DEFAULT_COMMETNUM = 0;
    /**
     * The tag numbers fix each field's identity in encoded data. Renumbering one makes data
     * encoded earlier be misread.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String stockCode;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String stockName;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String exchange;
    /**
     * The type is INT32 in the encoded form but a boxed Integer here, so that build(false) can
     * leave it null when unset.
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer stockStatus;
    @ProtoField(tag = 5, type = Datatype.FLOAT)
    public final Float hotSearchChangeRadio;
    @ProtoField(tag = 6, type = Datatype.FLOAT)
    public final Float volumeChangeRadio;
    @ProtoField(tag = 7, type = Datatype.FLOAT)
    public final Float priceChangeRadio;
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer commetNum;
    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String newsId;
    @ProtoField(tag = 10, type = Datatype.STRING)
    public final String newsTitle;

    /**
     * For example, build(true) on an empty builder gives five "" strings, stockStatus and
     * commetNum 0, and three 0.0f floats. build(false) on the same builder gives ten nulls.
     */
    private HotSearchStock(Builder builder, boolean withDefaults) {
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
            if (builder.stockStatus == null) {
                this.stockStatus = DEFAULT_STOCKSTATUS;
            } else {
                this.stockStatus = builder.stockStatus;
            }
            if (builder.hotSearchChangeRadio == null) {
                this.hotSearchChangeRadio = DEFAULT_HOTSEARCHCHANGERADIO;
            } else {
                this.hotSearchChangeRadio = builder.hotSearchChangeRadio;
            }
            if (builder.volumeChangeRadio == null) {
                this.volumeChangeRadio = DEFAULT_VOLUMECHANGERADIO;
            } else {
                this.volumeChangeRadio = builder.volumeChangeRadio;
            }
            if (builder.priceChangeRadio == null) {
                this.priceChangeRadio = DEFAULT_PRICECHANGERADIO;
            } else {
                this.priceChangeRadio = builder.priceChangeRadio;
            }
            if (builder.commetNum == null) {
                this.commetNum = DEFAULT_COMMETNUM;
            } else {
                this.commetNum = builder.commetNum;
            }
            if (builder.newsId == null) {
                this.newsId = "";
            } else {
                this.newsId = builder.newsId;
            }
            if (builder.newsTitle == null) {
                this.newsTitle = "";
            } else {
                this.newsTitle = builder.newsTitle;
            }
            // The return keeps the plain assignments below from assigning the final fields a
            // second time.
            return;
        }
        // Without defaults, each field takes the builder's value, null included. This message has
        // no list, so every assignment is a direct reference.
        this.stockCode = builder.stockCode;
        this.stockName = builder.stockName;
        this.exchange = builder.exchange;
        this.stockStatus = builder.stockStatus;
        this.hotSearchChangeRadio = builder.hotSearchChangeRadio;
        this.volumeChangeRadio = builder.volumeChangeRadio;
        this.priceChangeRadio = builder.priceChangeRadio;
        this.commetNum = builder.commetNum;
        this.newsId = builder.newsId;
        this.newsTitle = builder.newsTitle;
    }

    /**
     * The fields are public and set by direct assignment. Nothing is checked until build.
     */
    public static final class Builder extends Message.Builder<HotSearchStock> {

        public String stockCode;
        public String stockName;
        public String exchange;
        public Integer stockStatus;
        public Float hotSearchChangeRadio;
        public Float volumeChangeRadio;
        public Float priceChangeRadio;
        public Integer commetNum;
        public String newsId;
        public String newsTitle;

        public Builder() {

        }

        /**
         * A null message is allowed and leaves all ten fields null. Reassigning a field on this
         * builder later does not touch the source message's final fields.
         */
        public Builder(HotSearchStock message) {
            super(message);
            if (message != null) {
                this.stockCode = message.stockCode;
                this.stockName = message.stockName;
                this.exchange = message.exchange;
                this.stockStatus = message.stockStatus;
                this.hotSearchChangeRadio = message.hotSearchChangeRadio;
                this.volumeChangeRadio = message.volumeChangeRadio;
                this.priceChangeRadio = message.priceChangeRadio;
                this.commetNum = message.commetNum;
                this.newsId = message.newsId;
                this.newsTitle = message.newsTitle;
            }
        }

        /**
         * There is no required-field check because none of the ten fields is REQUIRED.
         */
        @Override
        public final HotSearchStock build(boolean withDefaults) {
            return new HotSearchStock(this, withDefaults);
        }
    }
}
