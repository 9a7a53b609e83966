/*
 * Wraps a list of MyIndex quotes as a Wire protobuf reply, together with a required status code,
 * optional error text, an INT64 update time and an INT32 timer. The Builder collects the values
 * and build(isImmutable) checks the required field. The constructor then picks between
 * default-filled fields and fields taken as set.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MyIndexResponse extends Message
{
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final List<MyIndex> DEFAULT_MYINDEXLIST = Collections.emptyList();
    /**
     * The two defaults differ in type to match their fields: updatetime is a Long, so 0L, and
     * timer is an Integer, so 0.
     */
    public static final Long DEFAULT_UPDATETIME = 0L;
    public static final Integer DEFAULT_TIMER = 0;
    
    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 3, label = Message.Label.REPEATED)
    public final List<MyIndex> myIndexList;
    @ProtoField(tag = 4, type = Message.Datatype.INT64)
    public final Long updatetime;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer timer;
    
    private MyIndexResponse(final MyIndexResponse.Builder builder, final boolean isImmutable) {
        super(builder);
        // Example: a builder with errorNo 1 and nothing else, built with true, gives an empty
        // DEFAULT_MYINDEXLIST, DEFAULT_ERRORMSG, updatetime 0L and timer 0. A non-null list goes
        // through immutableCopyOf instead.
        if (isImmutable) {
            this.errorNo = ((builder.errorNo == null) ? MyIndexResponse.DEFAULT_ERRORNO : builder.errorNo);
            this.errorMsg = ((builder.errorMsg == null) ? MyIndexResponse.DEFAULT_ERRORMSG : builder.errorMsg);
            this.myIndexList = ((builder.myIndexList == null) ? MyIndexResponse.DEFAULT_MYINDEXLIST : immutableCopyOf(builder.myIndexList));
            this.updatetime = ((builder.updatetime == null) ? MyIndexResponse.DEFAULT_UPDATETIME : builder.updatetime);
            this.timer = ((builder.timer == null) ? MyIndexResponse.DEFAULT_TIMER : builder.timer);
        }
        else {
            // With isImmutable false, only the list passes through immutableCopyOf; errorMsg,
            // updatetime and timer keep any null the builder held.
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.myIndexList = immutableCopyOf(builder.myIndexList);
            this.updatetime = builder.updatetime;
            this.timer = builder.timer;
        }
    }
    
    public static final class Builder extends Message.Builder<MyIndexResponse>
    {
        public Integer errorNo;
        public String errorMsg;
        public List<MyIndex> myIndexList;
        public Long updatetime;
        public Integer timer;
        
        public Builder() {
        }
        
        /**
         * Seeds a builder from an existing response. The quote list goes through copyOf, while the
         * scalar fields are shared because they are immutable boxed values and strings.
         */
        public Builder(final MyIndexResponse message) {
            super(message);
            if (message == null) {
                return;
            }
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.myIndexList = copyOf(message.myIndexList);
            this.updatetime = message.updatetime;
            this.timer = message.timer;
        }
        
        @Override
        public final MyIndexResponse build(final boolean isImmutable) {
            // Ensures errorNo is present before the constructor runs, so every built response
            // carries a status code.
            this.checkRequiredFields();
            return new MyIndexResponse(this, isImmutable);
        }
    }
}
