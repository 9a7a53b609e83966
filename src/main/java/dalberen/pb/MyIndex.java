/*
 * Describes one index or stock quote as a Wire protobuf message with tags 1 to 8. It carries a
 * required code, name and exchange strings, two INT32 fields and three FLOAT price figures.
 * MyIndexResponse uses it as the element type of myIndexList. Callers fill the Builder fields and
 * build(isImmutable) verifies the required code. The private constructor then either fills null
 * fields with DEFAULT_ constants or leaves them null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MyIndex extends Message
{
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_STOCKNAME = "";
    public static final String DEFAULT_EXCHANGE = "";
    public static final Integer DEFAULT_STOCKSTATUS = 0;
    public static final Integer DEFAULT_ASSET = 0;
    public static final Float DEFAULT_CLOSE = 0.0f;
    public static final Float DEFAULT_NETCHANGERATIO = 0.0f;
    public static final Float DEFAULT_NETCHANGE = 0.0f;
    
    /**
     * stockCode is the only REQUIRED field: checkRequiredFields in build rejects any builder where
     * it is null.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REQUIRED)
    public final String stockCode;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String stockName;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String exchange;
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer stockStatus;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer asset;
    @ProtoField(tag = 6, type = Message.Datatype.FLOAT)
    public final Float close;
    @ProtoField(tag = 7, type = Message.Datatype.FLOAT)
    public final Float netChangeRatio;
    @ProtoField(tag = 8, type = Message.Datatype.FLOAT)
    public final Float netChange;
    
    private MyIndex(final MyIndex.Builder builder, final boolean isImmutable) {
        super(builder);
        // Example: a builder with only stockCode set, built with true, gives 0 for stockStatus and
        // asset and 0.0f for close, netChangeRatio and netChange. Built with false, all seven
        // unset fields stay null, and auto-unboxing any of them would then throw a
        // NullPointerException.
        if (isImmutable) {
            this.stockCode = ((builder.stockCode == null) ? MyIndex.DEFAULT_STOCKCODE : builder.stockCode);
            this.stockName = ((builder.stockName == null) ? MyIndex.DEFAULT_STOCKNAME : builder.stockName);
            this.exchange = ((builder.exchange == null) ? MyIndex.DEFAULT_EXCHANGE : builder.exchange);
            this.stockStatus = ((builder.stockStatus == null) ? MyIndex.DEFAULT_STOCKSTATUS : builder.stockStatus);
            this.asset = ((builder.asset == null) ? MyIndex.DEFAULT_ASSET : builder.asset);
            this.close = ((builder.close == null) ? MyIndex.DEFAULT_CLOSE : builder.close);
            this.netChangeRatio = ((builder.netChangeRatio == null) ? MyIndex.DEFAULT_NETCHANGERATIO : builder.netChangeRatio);
            this.netChange = ((builder.netChange == null) ? MyIndex.DEFAULT_NETCHANGE : builder.netChange);
        }
        else {
            this.stockCode = builder.stockCode;
            this.stockName = builder.stockName;
            this.exchange = builder.exchange;
            this.stockStatus = builder.stockStatus;
            this.asset = builder.asset;
            this.close = builder.close;
            this.netChangeRatio = builder.netChangeRatio;
            this.netChange = builder.netChange;
        }
    }
    
    public static final class Builder extends Message.Builder<MyIndex>
    {
        public String stockCode;
        public String stockName;
        public String exchange;
        public Integer stockStatus;
        public Integer asset;
        public Float close;
        public Float netChangeRatio;
        public Float netChange;
        
        public Builder() {
        }
        
        /**
         * Copies every field of an existing quote into the builder so single values can be changed
         * before rebuilding. A null message returns right after super(message) and leaves a blank
         * builder.
         */
        public Builder(final MyIndex message) {
            super(message);
            if (message == null) {
                return;
            }
            this.stockCode = message.stockCode;
            this.stockName = message.stockName;
            this.exchange = message.exchange;
            this.stockStatus = message.stockStatus;
            this.asset = message.asset;
            this.close = message.close;
            this.netChangeRatio = message.netChangeRatio;
            this.netChange = message.netChange;
        }
        
        @Override
        public final MyIndex build(final boolean isImmutable) {
            // Fails before construction if stockCode was never set, so no MyIndex built here lacks
            // its code.
            this.checkRequiredFields();
            return new MyIndex(this, isImmutable);
        }
    }
}
