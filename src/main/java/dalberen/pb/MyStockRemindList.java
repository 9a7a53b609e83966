/*
 * Forms the top of a reminder hierarchy as a Wire protobuf reply. It carries a required status
 * code, optional error text, an INT64 timestamp and a list of MsgByDate groups, each of which
 * holds MyStockRemindMsg entries. Callers fill the Builder, and build(isImmutable) checks errorNo.
 * The constructor then either fills unset fields with DEFAULT_ constants or keeps them null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MyStockRemindList extends Message
{
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final List<MsgByDate> DEFAULT_MSGBYDATELIST = Collections.emptyList();
    public static final Long DEFAULT_TIMESTAMP = 0L;
    
    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 3, label = Message.Label.REPEATED)
    public final List<MsgByDate> msgByDateList;
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long timestamp;
    
    private MyStockRemindList(final MyStockRemindList.Builder builder, final boolean isImmutable) {
        super(builder);
        // Example: a builder with errorNo 0 and only msgByDateList set, built with true, gets
        // DEFAULT_ERRORMSG and timestamp 0L, while the list goes through immutableCopyOf. With no
        // list set, it gets the shared empty DEFAULT_MSGBYDATELIST instead.
        if (isImmutable) {
            this.errorNo = ((builder.errorNo == null) ? MyStockRemindList.DEFAULT_ERRORNO : builder.errorNo);
            this.errorMsg = ((builder.errorMsg == null) ? MyStockRemindList.DEFAULT_ERRORMSG : builder.errorMsg);
            this.msgByDateList = ((builder.msgByDateList == null) ? MyStockRemindList.DEFAULT_MSGBYDATELIST : immutableCopyOf(builder.msgByDateList));
            this.timestamp = ((builder.timestamp == null) ? MyStockRemindList.DEFAULT_TIMESTAMP : builder.timestamp);
        }
        else {
            // On the false path, errorMsg and timestamp keep whatever the builder held, null
            // included.
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.msgByDateList = immutableCopyOf(builder.msgByDateList);
            this.timestamp = builder.timestamp;
        }
    }
    
    public static final class Builder extends Message.Builder<MyStockRemindList>
    {
        public Integer errorNo;
        public String errorMsg;
        public List<MsgByDate> msgByDateList;
        public Long timestamp;
        
        public Builder() {
        }
        
        public Builder(final MyStockRemindList message) {
            super(message);
            if (message == null) {
                return;
            }
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            // Copies the group list through copyOf, so the builder's list is reached only through
            // that call and not by assigning the message's field.
            this.msgByDateList = copyOf(message.msgByDateList);
            this.timestamp = message.timestamp;
        }
        
        @Override
        public final MyStockRemindList build(final boolean isImmutable) {
            // Stops construction when errorNo is missing; the remaining three fields are optional.
            this.checkRequiredFields();
            return new MyStockRemindList(this, isImmutable);
        }
    }
}
