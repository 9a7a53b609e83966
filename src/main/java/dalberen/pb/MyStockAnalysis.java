/*
 * Represents an analysis reply as a Wire protobuf message. It pairs a required status code and
 * optional error text with a list of MyStockTopList entries, a time string for that list and one
 * nested Recommend message. Values flow from the public Builder fields through build(isImmutable),
 * which checks errorNo, into the private constructor. That constructor substitutes DEFAULT_
 * constants for unset fields only when isImmutable is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MyStockAnalysis extends Message
{
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final List<MyStockTopList> DEFAULT_MYSTOCKTOPLIST = Collections.emptyList();
    public static final String DEFAULT_TOPLISTDATATIME = "";
    
    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 3, label = Message.Label.REPEATED)
    public final List<MyStockTopList> myStockTopList;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String topListDataTime;
    /**
     * recommend has no DEFAULT_ constant, so unlike the other optional fields it stays null in
     * both constructor branches when the builder leaves it unset.
     */
    @ProtoField(tag = 5)
    public final Recommend recommend;
    
    private MyStockAnalysis(final MyStockAnalysis.Builder builder, final boolean isImmutable) {
        super(builder);
        if (isImmutable) {
            this.errorNo = ((builder.errorNo == null) ? MyStockAnalysis.DEFAULT_ERRORNO : builder.errorNo);
            this.errorMsg = ((builder.errorMsg == null) ? MyStockAnalysis.DEFAULT_ERRORMSG : builder.errorMsg);
            // Example: with isImmutable true and no list set, myStockTopList becomes the shared
            // empty DEFAULT_MYSTOCKTOPLIST and topListDataTime becomes DEFAULT_TOPLISTDATATIME. A
            // list that was set goes through immutableCopyOf.
            this.myStockTopList = ((builder.myStockTopList == null) ? MyStockAnalysis.DEFAULT_MYSTOCKTOPLIST : immutableCopyOf(builder.myStockTopList));
            this.topListDataTime = ((builder.topListDataTime == null) ? MyStockAnalysis.DEFAULT_TOPLISTDATATIME : builder.topListDataTime);
            this.recommend = builder.recommend;
        }
        else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.myStockTopList = immutableCopyOf(builder.myStockTopList);
            this.topListDataTime = builder.topListDataTime;
            this.recommend = builder.recommend;
        }
    }
    
    public static final class Builder extends Message.Builder<MyStockAnalysis>
    {
        public Integer errorNo;
        public String errorMsg;
        public List<MyStockTopList> myStockTopList;
        public String topListDataTime;
        public Recommend recommend;
        
        public Builder() {
        }
        
        public Builder(final MyStockAnalysis message) {
            super(message);
            if (message == null) {
                return;
            }
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            // Only the top-list goes through copyOf here. The builder and the message refer to the
            // same Recommend object.
            this.myStockTopList = copyOf(message.myStockTopList);
            this.topListDataTime = message.topListDataTime;
            this.recommend = message.recommend;
        }
        
        @Override
        public final MyStockAnalysis build(final boolean isImmutable) {
            // Rejects a builder without errorNo before construction; the other four fields are
            // optional.
            this.checkRequiredFields();
            return new MyStockAnalysis(this, isImmutable);
        }
    }
}
