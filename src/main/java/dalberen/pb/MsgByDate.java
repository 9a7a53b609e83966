/*
 * Holds one date string and the reminder entries grouped under it, as a Wire protobuf message with
 * tags 1 and 2. MyStockRemindList uses it as the element type of its msgByDateList. Callers fill
 * the public Builder fields, then build(isImmutable) passes the builder to the private
 * constructor, which decides whether unset fields fall back to defaults.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MsgByDate extends Message
{
    public static final String DEFAULT_DATE = "";
    public static final List<MyStockRemindMsg> DEFAULT_MSGLIST = Collections.emptyList();
    
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String date;
    @ProtoField(tag = 2, label = Message.Label.REPEATED)
    public final List<MyStockRemindMsg> msgList;
    
    private MsgByDate(final MsgByDate.Builder builder, final boolean isImmutable) {
        super(builder);
        // With isImmutable true, a null date becomes DEFAULT_DATE and a null list becomes the
        // shared empty DEFAULT_MSGLIST. With false, date is kept as set, nulls included, so
        // readers of such a message must null-check it.
        if (isImmutable) {
            this.date = ((builder.date == null) ? MsgByDate.DEFAULT_DATE : builder.date);
            this.msgList = ((builder.msgList == null) ? MsgByDate.DEFAULT_MSGLIST : immutableCopyOf(builder.msgList));
        }
        else {
            this.date = builder.date;
            this.msgList = immutableCopyOf(builder.msgList);
        }
    }
    
    public static final class Builder extends Message.Builder<MsgByDate>
    {
        public String date;
        public List<MyStockRemindMsg> msgList;
        
        public Builder() {
        }
        
        public Builder(final MsgByDate message) {
            super(message);
            if (message == null) {
                return;
            }
            this.date = message.date;
            this.msgList = copyOf(message.msgList);
        }
        
        @Override
        public final MsgByDate build(final boolean isImmutable) {
            return new MsgByDate(this, isImmutable);
        }
    }
}
