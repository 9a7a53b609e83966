/*
 * Holds a dividend entry made of two optional strings, a date and a plan, as a Wire protobuf
 * message with tags 1 and 2. Neither field is REQUIRED, so build(isImmutable) calls the
 * constructor directly without a checkRequiredFields step.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MyStockDividend extends Message
{
    public static final String DEFAULT_DATE = "";
    public static final String DEFAULT_PLAN = "";
    
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String date;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String plan;
    
    private MyStockDividend(final MyStockDividend.Builder builder, final boolean isImmutable) {
        super(builder);
        // With isImmutable true, an unset date or plan becomes its DEFAULT_ constant. With false,
        // it stays null, so a message built that way may have null fields.
        if (isImmutable) {
            this.date = ((builder.date == null) ? MyStockDividend.DEFAULT_DATE : builder.date);
            this.plan = ((builder.plan == null) ? MyStockDividend.DEFAULT_PLAN : builder.plan);
        }
        else {
            this.date = builder.date;
            this.plan = builder.plan;
        }
    }
    
    public static final class Builder extends Message.Builder<MyStockDividend>
    {
        public String date;
        public String plan;
        
        public Builder() {
        }
        
        /**
         * A null message returns right after super(message) and leaves both builder fields null.
         */
        public Builder(final MyStockDividend message) {
            super(message);
            if (message == null) {
                return;
            }
            this.date = message.date;
            this.plan = message.plan;
        }
        
        @Override
        public final MyStockDividend build(final boolean isImmutable) {
            return new MyStockDividend(this, isImmutable);
        }
    }
}
