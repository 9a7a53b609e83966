/*
 * Holds four string fields as an immutable Wire message built through the nested Builder; exchange
 * and stockCode are REQUIRED. build(checkRequired) runs Wire's required-field check and then the
 * private constructor. That constructor replaces null fields with empty strings when checkRequired
 * is true and keeps nulls when it is false.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockChinese extends Message {
    
    public static final String DEFAULT_EXCHANGE = "";
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_STOCKNAME = "";
    public static final String DEFAULT_STOCKINTRODUCE = "";
    
    /**
     * exchange and stockCode are the two REQUIRED fields, so the checkRequiredFields call in build
     * checks these.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String exchange;

    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String stockCode;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String stockName;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String stockIntroduce;

    /**
     * Every field is a string, so the only fallback is "". For example, a null stockName becomes
     * "" when checkRequired is true and stays null when it is false.
     */
    private StockChinese (Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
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

            if (builder.stockIntroduce == null) {
                this.stockIntroduce = DEFAULT_STOCKINTRODUCE;
            } else {
                this.stockIntroduce = builder.stockIntroduce;
            }

        } else {
            this.exchange = builder.exchange;
            this.stockCode = builder.stockCode;
            this.stockName = builder.stockName;
            this.stockIntroduce = builder.stockIntroduce;
        }
    }

    public static final class Builder extends Message.Builder<StockChinese> {

        public String exchange;

        public String stockCode;

        public String stockName;

        public String stockIntroduce;

        public Builder() {
        }

        /**
         * Copy constructor used to derive a changed message. A null source leaves all four fields
         * null.
         */
        public Builder(StockChinese message) {
            super(message);
            if (message == null) {
                return;
            }
            this.exchange = message.exchange;
            this.stockCode = message.stockCode;
            this.stockName = message.stockName;
            this.stockIntroduce = message.stockIntroduce;
        }

        @Override
        public final StockChinese build(boolean checkRequired) {
            checkRequiredFields();
            return new StockChinese(this, checkRequired);
        }
    }
}
