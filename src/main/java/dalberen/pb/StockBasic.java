/*
 * Carries a stock's basic identity and status as an immutable Wire protobuf message built through
 * its nested Builder. build(isFilled) checks the required fields, then either fills each null
 * field with its DEFAULT_ constant or keeps the nulls. Builder(StockBasic) reloads a message's
 * values for editing.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockBasic extends Message {
    public static final String DEFAULT_EXCHANGE = "";
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_STOCKNAME = "";
    public static final Integer DEFAULT_STOCKSTATUS = 0;
    public static final Integer DEFAULT_ASSET = 0;
    /**
     * Both exchange and stockCode are REQUIRED. Their tags are 1 and 2, the reverse of
     * StockAbstract, where stockCode is tag 1 and exchange is tag 3, so converting between the two
     * types must go by field name, not by tag.
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String exchange;
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String stockCode;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String stockName;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer stockStatus;
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer asset;

    /**
     * Suppose a builder has only exchange and stockCode set. With isFilled true it builds
     * stockName "", stockStatus 0 and asset 0; with isFilled false those three fields stay null.
     */
    private StockBasic(Builder builder, boolean isFilled) {
        super(builder);

        if (isFilled) {
            if (builder.exchange == null) {
                this.exchange = DEFAULT_EXCHANGE;
            } else {
                this.exchange = builder.exchange;
            }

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

        } else {
            this.exchange = builder.exchange;
            this.stockCode = builder.stockCode;
            this.stockName = builder.stockName;
            this.stockStatus = builder.stockStatus;
            this.asset = builder.asset;
        }
    }

    public static final class Builder extends Message.Builder<StockBasic> {
        public String exchange;
        public String stockCode;
        public String stockName;
        public Integer stockStatus;
        public Integer asset;

        public Builder() {
        }

        /**
         * A null message leaves every field null, the same state the no-argument constructor
         * gives.
         */
        public Builder(StockBasic message) {
            super(message);
            if (message != null) {
                this.exchange = message.exchange;
                this.stockCode = message.stockCode;
                this.stockName = message.stockName;
                this.stockStatus = message.stockStatus;
                this.asset = message.asset;
            }
        }


        /**
         * The required check covers both exchange and stockCode before the constructor runs.
         */
        @Override
        public final StockBasic build(boolean isFilled) {
            checkRequiredFields();
            return new StockBasic(this, isFilled);
        }
    }
}
