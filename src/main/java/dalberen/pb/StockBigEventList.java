/*
 * Holds a repeated list of StockBigEvent messages together with a REQUIRED error number, an error
 * text and two INT32 counters, as an immutable Wire message built through the nested Builder.
 * build(checkRequired) runs Wire's required-field check, and then the private constructor either
 * fills null fields from the DEFAULT_ constants or keeps them as given. The events list reaches
 * the message only through immutableCopyOf or as the shared DEFAULT_EVENTS.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StockBigEventList extends Message{
    
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    /**
     * A shared empty list used when events is null and checkRequired is true, so every such
     * message holds this same instance.
     */
    public static final List<StockBigEvent> DEFAULT_EVENTS = Collections.emptyList();
    public static final Integer DEFAULT_NOW = 0;
    public static final Integer DEFAULT_TOTAL = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32, label = Message.Label.REQUIRED)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;

    @ProtoField(tag = 3, label = Message.Label.REPEATED)
    public final List<StockBigEvent> events;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer now;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer total;

    private StockBigEventList(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.errorNo == null) {
                this.errorNo = DEFAULT_ERRORNO;
            } else {
                this.errorNo = builder.errorNo;
            }
            if (builder.errorMsg == null) {
                this.errorMsg = DEFAULT_ERRORMSG;
            } else {
                this.errorMsg = builder.errorMsg;
            }
            // For example, null events gives DEFAULT_EVENTS, while a list of two events gives
            // whatever immutableCopyOf returns for those two.
            if (builder.events == null) {
                this.events = DEFAULT_EVENTS;
            } else {
                this.events = immutableCopyOf(builder.events);
            }
            if (builder.now == null) {
                this.now = DEFAULT_NOW;
            } else {
                this.now = builder.now;
            }
            if (builder.total == null) {
                this.total = DEFAULT_TOTAL;
            } else {
                this.total = builder.total;
            }
        }else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            // Unlike the scalar fields beside it, events still goes through immutableCopyOf on
            // this branch, even when it is null.
            this.events = immutableCopyOf(builder.events);
            this.now = builder.now;
            this.total = builder.total;
        }
    }

    public static final class Builder extends Message.Builder<StockBigEventList> {

        public Integer errorNo;

        public String errorMsg;

        public List<StockBigEvent> events;

        public Integer now;

        public Integer total;

        public Builder(){
        }

        /**
         * A null message leaves every field null. The events list goes through copyOf, while the
         * other fields are assigned directly.
         */
        public Builder(StockBigEventList message){
            super(message);
            if (message == null){
                return;
            }
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.events = copyOf(message.events);
            this.now = message.now;
            this.total = message.total;
        }

        @Override
        public final StockBigEventList build(boolean checkRequired) {
            // The required-field check covers errorNo, the only REQUIRED field, before either
            // constructor branch runs.
            checkRequiredFields();
            return new StockBigEventList(this, checkRequired);
        }

    }
}
