/*
 * Represents one reminder entry as a Wire protobuf message under tags 1 to 8. It has six optional
 * strings (id, stock code, name, exchange, asset, content) and two INT64 values, remindTime and
 * msgType. MsgByDate groups these entries in its msgList. No field is REQUIRED, so
 * build(isImmutable) goes straight to the constructor, which either fills unset fields with
 * DEFAULT_ constants or keeps them null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MyStockRemindMsg extends Message
{
    public static final String DEFAULT_MSGID = "";
    public static final String DEFAULT_STOCKCODE = "";
    public static final String DEFAULT_STOCKNAME = "";
    public static final String DEFAULT_EXCHANGE = "";
    /**
     * Here asset is a STRING field, while MyIndex declares its asset as INT32, so values do not
     * move between the two classes without conversion.
     */
    public static final String DEFAULT_ASSET = "";
    public static final String DEFAULT_CONTENT = "";
    public static final Long DEFAULT_REMINDTIME = 0L;
    public static final Long DEFAULT_MSGTYPE = 0L;
    
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String msgId;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String stockCode;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String stockName;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String exchange;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String asset;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String content;
    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public final Long remindTime;
    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long msgType;
    
    private MyStockRemindMsg(final MyStockRemindMsg.Builder builder, final boolean isImmutable) {
        super(builder);
        // Example: a builder with only msgId and content set, built with true, gives remindTime
        // and msgType 0L and the four other strings their DEFAULT_ constants. Built with false,
        // those six fields stay null, and unboxing remindTime would then throw a
        // NullPointerException.
        if (isImmutable) {
            this.msgId = ((builder.msgId == null) ? MyStockRemindMsg.DEFAULT_MSGID : builder.msgId);
            this.stockCode = ((builder.stockCode == null) ? MyStockRemindMsg.DEFAULT_STOCKCODE : builder.stockCode);
            this.stockName = ((builder.stockName == null) ? MyStockRemindMsg.DEFAULT_STOCKNAME : builder.stockName);
            this.exchange = ((builder.exchange == null) ? MyStockRemindMsg.DEFAULT_EXCHANGE : builder.exchange);
            this.asset = ((builder.asset == null) ? MyStockRemindMsg.DEFAULT_ASSET : builder.asset);
            this.content = ((builder.content == null) ? MyStockRemindMsg.DEFAULT_CONTENT : builder.content);
            this.remindTime = ((builder.remindTime == null) ? MyStockRemindMsg.DEFAULT_REMINDTIME : builder.remindTime);
            this.msgType = ((builder.msgType == null) ? MyStockRemindMsg.DEFAULT_MSGTYPE : builder.msgType);
        }
        else {
            this.msgId = builder.msgId;
            this.stockCode = builder.stockCode;
            this.stockName = builder.stockName;
            this.exchange = builder.exchange;
            this.asset = builder.asset;
            this.content = builder.content;
            this.remindTime = builder.remindTime;
            this.msgType = builder.msgType;
        }
    }
    
    public static final class Builder extends Message.Builder<MyStockRemindMsg>
    {
        public String msgId;
        public String stockCode;
        public String stockName;
        public String exchange;
        public String asset;
        public String content;
        public Long remindTime;
        public Long msgType;
        
        public Builder() {
        }
        
        /**
         * Every field is an immutable String or Long, so sharing the references still lets builder
         * edits leave the source message unchanged. A null message returns early after
         * super(message), leaving a blank builder.
         */
        public Builder(final MyStockRemindMsg message) {
            super(message);
            if (message == null) {
                return;
            }
            this.msgId = message.msgId;
            this.stockCode = message.stockCode;
            this.stockName = message.stockName;
            this.exchange = message.exchange;
            this.asset = message.asset;
            this.content = message.content;
            this.remindTime = message.remindTime;
            this.msgType = message.msgType;
        }
        
        @Override
        public final MyStockRemindMsg build(final boolean isImmutable) {
            return new MyStockRemindMsg(this, isImmutable);
        }
    }
}
