/*
 * Holds one stock entry as an immutable Wire protobuf message with twelve tagged fields, of which
 * only stockCode is marked REQUIRED. Values are staged in the mutable nested Builder, which starts
 * empty or is seeded from an existing message. Builder.build runs the library's required-field
 * check and then calls the private constructor. The boolean given to build decides whether null
 * builder fields are replaced by defaults or carried over as null. ConceptStockListInterface uses
 * this type as the element of its repeated conceptStocks field.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ConceptStock extends Message {

    /**
     * Reached only through Builder.build. When applyDefaults is true, each null builder field is
     * swapped for its default. For example, a builder with stockCode set and close left null
     * yields close 0.0F; with false, close stays null.
     */
    private ConceptStock(ConceptStock.Builder builder, boolean applyDefaults) {
        super(builder);
        if(applyDefaults) {
            // String fields fall back to an empty string literal here rather than reading the
            // matching DEFAULT_ constant, so a change to a string constant would not reach this
            // constructor.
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
            if(builder.stocktabs == null) {
                this.stocktabs = DEFAULT_STOCKTABS;
            } else {
                this.stocktabs = builder.stocktabs;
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
            this.stocktabs = builder.stocktabs;
        }
    }

    /**
     * Tag numbers and datatypes fix how each field is encoded. Changing either breaks reading of
     * data already encoded with these tags.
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
    @ProtoField(
            tag = 12,
            type = Message.Datatype.INT32
    )
    public final Integer stocktabs;

    /**
     * Default values applied for null fields when build is called with true: strings are empty and
     * all numeric fields are zero.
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
    public static final Integer DEFAULT_STOCKTABS = 0;

    /**
     * Public fields mirror the message one for one and start null. Whatever is still null at build
     * time is either defaulted or kept as null, depending on the flag.
     */
    public static final class Builder extends Message.Builder<ConceptStock> {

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
        public Integer stocktabs;

        public Builder() {
        }

        /**
         * Copies every field of an existing message so it can be changed field by field and
         * rebuilt. A null message leaves all fields null.
         */
        public Builder(ConceptStock message) {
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
                this.stocktabs = message.stocktabs;
            }
        }
        
        /**
         * checkRequiredFields runs before construction whatever the flag, so a builder with
         * stockCode unset is checked there. The flag is passed on only as applyDefaults.
         */
        public final ConceptStock build(boolean checkRequiredFields) {
            this.checkRequiredFields();
            return new ConceptStock(this, checkRequiredFields);
        }
    }
}
