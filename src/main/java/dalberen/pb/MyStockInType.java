/*
 * Places a stock in some category: a required nested StockAbstract plus three optional strings,
 * reason1, reason2 and eyeRatio. Builder fields feed build(isImmutable), which checks that
 * stockinfos is present before the private constructor runs.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MyStockInType extends Message
{
    public static final String DEFAULT_REASON1 = "";
    public static final String DEFAULT_REASON2 = "";
    public static final String DEFAULT_EYERATIO = "";
    
    /**
     * The only REQUIRED field: checkRequiredFields rejects a builder whose stockinfos is null.
     * Neither constructor branch substitutes a default for it.
     */
    @ProtoField(tag = 1, label = Message.Label.REQUIRED)
    public final StockAbstract stockinfos;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String reason1;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String reason2;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String eyeRatio;
    
    private MyStockInType(final MyStockInType.Builder builder, final boolean isImmutable) {
        super(builder);
        // Only the three strings receive defaults on this path. Example: a builder with stockinfos
        // and reason1 set yields DEFAULT_REASON2 and DEFAULT_EYERATIO when built with true, and
        // null for both when built with false.
        if (isImmutable) {
            this.stockinfos = builder.stockinfos;
            this.reason1 = ((builder.reason1 == null) ? MyStockInType.DEFAULT_REASON1 : builder.reason1);
            this.reason2 = ((builder.reason2 == null) ? MyStockInType.DEFAULT_REASON2 : builder.reason2);
            this.eyeRatio = ((builder.eyeRatio == null) ? MyStockInType.DEFAULT_EYERATIO : builder.eyeRatio);
        }
        else {
            this.stockinfos = builder.stockinfos;
            this.reason1 = builder.reason1;
            this.reason2 = builder.reason2;
            this.eyeRatio = builder.eyeRatio;
        }
    }
    
    public static final class Builder extends Message.Builder<MyStockInType>
    {
        public StockAbstract stockinfos;
        public String reason1;
        public String reason2;
        public String eyeRatio;
        
        public Builder() {
        }
        
        public Builder(final MyStockInType message) {
            super(message);
            if (message == null) {
                return;
            }
            // The builder refers to the same StockAbstract object as the source message.
            this.stockinfos = message.stockinfos;
            this.reason1 = message.reason1;
            this.reason2 = message.reason2;
            this.eyeRatio = message.eyeRatio;
        }
        
        @Override
        public final MyStockInType build(final boolean isImmutable) {
            this.checkRequiredFields();
            return new MyStockInType(this, isImmutable);
        }
    }
}
