/*
 * Holds a stock entry with the same first eleven tagged fields as ConceptStock but without
 * stocktabs, again with stockCode as the sole REQUIRED field. Construction follows one path: fill
 * the nested Builder's public fields, then call build. build applies the library's required-field
 * check before the private constructor copies the values. The boolean given to build chooses
 * between defaulting null fields and copying them as null. The message and its fields are final
 * once built; a change goes through new Builder(message), edits, and a fresh build.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ConceptStockAndNews extends Message {

    /**
     * Private so that every instance passes through Builder.build and its required-field check.
     * With applyDefaults true, a builder holding only stockCode gives stockStatus 0, close 0.0F,
     * and empty strings for names and news fields.
     */
    private ConceptStockAndNews(ConceptStockAndNews.Builder builder, boolean applyDefaults) {
        super(builder);
        if(applyDefaults) {
            // Strings use an empty literal as their fallback, while numeric fields read their
            // DEFAULT_ constants. Both sets hold the same values today.
            if(builder.stockCode == null) {
                this.stockCode = "";
            } else {
                this.stockCode = builder.stockCode;
            }
            if(builder.stockName == null) {
                this.stockName = "";
            } else {
                this.stockName = builder.stockName;
            }
            if(builder.exchange == null) {
                this.exchange = "";
            } else {
                this.exchange = builder.exchange;
            }
            if(builder.stockStatus == null) {
                this.stockStatus = DEFAULT_STOCKSTATUS;
            } else {
                this.stockStatus = builder.stockStatus;
            }
            if(builder.asset == null) {
                this.asset = DEFAULT_ASSET;
            } else {
                this.asset = builder.asset;
            }
            if(builder.close == null) {
                this.close = DEFAULT_CLOSE;
            } else {
                this.close = builder.close;
            }
            if(builder.netChangeRatio == null) {
                this.netChangeRatio = DEFAULT_NETCHANGERATIO;
            } else {
                this.netChangeRatio = builder.netChangeRatio;
            }
            if(builder.hotSearchChangeRatio == null) {
                this.hotSearchChangeRatio = DEFAULT_HOTSEARCHCHANGERATIO;
            } else {
                this.hotSearchChangeRatio = builder.hotSearchChangeRatio;
            }
            if(builder.commetNum == null) {
                this.commetNum = DEFAULT_COMMETNUM;
            } else {
                this.commetNum = builder.commetNum;
            }
            if(builder.newsId == null) {
                this.newsId = "";
            } else {
                this.newsId = builder.newsId;
            }
            if(builder.newsTitle == null) {
                this.newsTitle = "";
            } else {
                this.newsTitle = builder.newsTitle;
            }
        } else {
            this.stockCode = builder.stockCode;
            this.stockName = builder.stockName;
            this.exchange = builder.exchange;
            this.stockStatus = builder.stockStatus;
            this.asset = builder.asset;
            this.close = builder.close;
            this.netChangeRatio = builder.netChangeRatio;
            this.hotSearchChangeRatio = builder.hotSearchChangeRatio;
            this.commetNum = builder.commetNum;
            this.newsId = builder.newsId;
            this.newsTitle = builder.newsTitle;
        }
    }

    /**
     * Encoding is driven by these annotations. Tag 1 carries the REQUIRED label that the builder's
     * check enforces; the others are optional.
     */
    @ProtoField(
            tag = 1,
            label = Message.Label.REQUIRED,
            type = Message.Datatype.STRING
    )
    public final String stockCode;
    @ProtoField(
            tag = 2,
            type = Message.Datatype.STRING
    )
    public final String stockName;
    @ProtoField(
            tag = 3,
            type = Message.Datatype.STRING
    )
    public final String exchange;
    @ProtoField(
            tag = 4,
            type = Message.Datatype.INT32
    )
    public final Integer stockStatus;
    @ProtoField(
            tag = 5,
            type = Message.Datatype.INT32
    )
    public final Integer asset;
    @ProtoField(
            tag = 6,
            type = Message.Datatype.FLOAT
    )
    public final Float close;
    @ProtoField(
            tag = 7,
            type = Message.Datatype.FLOAT
    )
    public final Float netChangeRatio;
    @ProtoField(
            tag = 8,
            type = Message.Datatype.FLOAT
    )
    public final Float hotSearchChangeRatio;
    @ProtoField(
            tag = 9,
            type = Message.Datatype.INT32
    )
    public final Integer commetNum;
    @ProtoField(
            tag = 10,
            type = Message.Datatype.STRING
    )
    public final String newsId;
    @ProtoField(
            tag = 11,
            type = Message.Datatype.STRING
    )
    public final String newsTitle;

    /**
     * Fallbacks used only when build is called with true. They match the proto zero values: an
     * empty string or 0.
     */
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_STOCKNAME = "";
    public static final String DEFAULT_EXCHANGE = "";
    public static final Integer DEFAULT_STOCKSTATUS = 0;
    public static final Integer DEFAULT_ASSET = 0;
    public static final Float DEFAULT_CLOSE = 0.0F;
    public static final Float DEFAULT_NETCHANGERATIO = 0.0F;
    public static final Float DEFAULT_HOTSEARCHCHANGERATIO = 0.0F;
    public static final Integer DEFAULT_COMMETNUM = 0;
    public static final String DEFAULT_NEWSID = "";
    public static final String DEFAULT_NEWSTITLE = "";

    /**
     * Mutable holder whose eleven public fields correspond to the message fields. It can be reused
     * after build, since the constructor only reads from it.
     */
    public static final class Builder extends Message.Builder<ConceptStockAndNews> {

        public String stockCode;
        public String stockName;
        public String exchange;
        public Integer stockStatus;
        public Integer asset;
        public Float close;
        public Float netChangeRatio;
        public Float hotSearchChangeRatio;
        public Integer commetNum;
        public String newsId;
        public String newsTitle;

        public Builder() {
        }

        /**
         * Seeds each field from the given message. The null guard lets new Builder(null) act like
         * the empty constructor.
         */
        public Builder(ConceptStockAndNews message) {
            super(message);
            if(message != null) {
                this.stockCode = message.stockCode;
                this.stockName = message.stockName;
                this.exchange = message.exchange;
                this.stockStatus = message.stockStatus;
                this.asset = message.asset;
                this.close = message.close;
                this.netChangeRatio = message.netChangeRatio;
                this.hotSearchChangeRatio = message.hotSearchChangeRatio;
                this.commetNum = message.commetNum;
                this.newsId = message.newsId;
                this.newsTitle = message.newsTitle;
            }
        }

        /**
         * The required-field check always happens here, before the constructor. The argument is
         * forwarded unchanged as applyDefaults.
         */
        public final ConceptStockAndNews build(boolean checkRequiredFields) {
            this.checkRequiredFields();
            return new ConceptStockAndNews(this, checkRequiredFields);
        }
    }
}
