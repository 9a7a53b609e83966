/*
 * Describes one stock entry as a Wire protobuf message with seven optional fields: stockCode,
 * stockName and exchange strings, an INT32 asset, and currentEarning, totalEarning and
 * myCapitalization strings. The nested Builder collects them, and build(checkRequired) passes it
 * straight to the private constructor without a required-field check. The constructor copies each
 * value into a final field, filling nulls from the DEFAULT_ constants when the flag is true and
 * leaving them null when it is false.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class EarningAnalysisAbstract extends Message {

    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_STOCKNAME = "";
    public static final String DEFAULT_EXCHANGE = "";
    /**
     * asset is the only non-string field, so it alone defaults to 0, while the other six default
     * to empty text.
     */
    public static final Integer DEFAULT_ASSET = 0;
    public static final String DEFAULT_CURRENTEARNING = "";
    public static final String DEFAULT_TOTALEARNING = "";
    public static final String DEFAULT_MYCAPITALIZATION = "";

    @ProtoField(type = Message.Datatype.STRING, tag = 1)
    public final String stockCode;

    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String stockName;

    @ProtoField(type = Message.Datatype.STRING, tag = 3)
    public final String exchange;

    /**
     * An INT32 with tag 4, boxed as Integer. Because of the boxing, an unset asset can be told
     * apart from 0 only in a message built with the flag false.
     */
    @ProtoField(type = Message.Datatype.INT32, tag = 4)
    public final Integer asset;

    @ProtoField(type = Message.Datatype.STRING, tag = 5)
    public final String currentEarning;

    @ProtoField(type = Message.Datatype.STRING, tag = 6)
    public final String totalEarning;

    @ProtoField(type = Message.Datatype.STRING, tag = 7)
    public final String myCapitalization;

    private EarningAnalysisAbstract(Builder builder, boolean checkRequired) {
        super(builder);

        if (checkRequired) {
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

            // For example, an unset asset reads 0 after build(true), the same as an asset
            // explicitly set to 0, but reads null after build(false).
            if (builder.asset == null) {
                this.asset = DEFAULT_ASSET;
            } else {
                this.asset = builder.asset;
            }

            if (builder.currentEarning == null) {
                this.currentEarning = DEFAULT_CURRENTEARNING;
            } else {
                this.currentEarning = builder.currentEarning;
            }

            if (builder.totalEarning == null) {
                this.totalEarning = DEFAULT_TOTALEARNING;
            } else {
                this.totalEarning = builder.totalEarning;
            }

            if (builder.myCapitalization == null) {
                this.myCapitalization = DEFAULT_MYCAPITALIZATION;
            } else {
                this.myCapitalization = builder.myCapitalization;
            }
        } else {
            // On this raw copy branch each field takes the builder's value, null included.
            this.stockCode = builder.stockCode;
            this.stockName = builder.stockName;
            this.exchange = builder.exchange;
            this.asset = builder.asset;
            this.currentEarning = builder.currentEarning;
            this.totalEarning = builder.totalEarning;
            this.myCapitalization = builder.myCapitalization;
        }
    }

    public static final class Builder extends Message.Builder<EarningAnalysisAbstract> {

        public String stockCode;
        public String stockName;
        public String exchange;
        public Integer asset;
        public String currentEarning;
        public String totalEarning;
        public String myCapitalization;

        public Builder() {
            super();
        }

        /**
         * Seeds a builder from an existing message so a copy can be changed and rebuilt; a null
         * message leaves all seven fields null.
         */
        public Builder(EarningAnalysisAbstract message) {
            super(message);
            if (message != null) {
                this.stockCode = message.stockCode;
                this.stockName = message.stockName;
                this.exchange = message.exchange;
                this.asset = message.asset;
                this.currentEarning = message.currentEarning;
                this.totalEarning = message.totalEarning;
                this.myCapitalization = message.myCapitalization;
            }
        }

        /**
         * checkRequiredFields is not called, none of the seven fields is labelled REQUIRED, and
         * the flag reaches the constructor unchanged.
         */
        @Override
        public EarningAnalysisAbstract build(boolean checkRequired) {
            return new EarningAnalysisAbstract(this, checkRequired);
        }
    }
}
