/*
 * Holds three optional string fields as an immutable Wire message, built through the nested
 * Builder, whose build(checkRequired) goes straight to the private constructor. With checkRequired
 * true, each null field becomes an empty string; with false, nulls are kept.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockBigEvent extends Message{

    public static final String DEFAULT_DATETIME = "";
    public static final String DEFAULT_EVENTTYPE = "";
    public static final String DEFAULT_MESSAGE = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String datetime;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String eventType;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String message;

    /**
     * For example, a Builder with only eventType set gives datetime and message "" when
     * checkRequired is true, and null when it is false.
     */
    private StockBigEvent(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            if (builder.datetime == null) {
                this.datetime = DEFAULT_DATETIME;
            } else {
                this.datetime = builder.datetime;
            }
            if (builder.eventType == null) {
                this.eventType = DEFAULT_EVENTTYPE;
            } else {
                this.eventType = builder.eventType;
            }
            if (builder.message == null) {
                this.message = DEFAULT_MESSAGE;
            } else {
                this.message = builder.message;
            }
        }else {
            this.datetime = builder.datetime;
            this.eventType = builder.eventType;
            this.message = builder.message;
        }
    }

    public static final class Builder extends Message.Builder<StockBigEvent> {

        public String datetime;

        public String eventType;

        public String message;

        public Builder(){
        }

        /**
         * A null message leaves all three fields null.
         */
        public Builder(StockBigEvent message){
            super(message);
            if (message == null){
                return;
            }
            this.datetime = message.datetime;
            this.eventType = message.eventType;
            this.message = message.message;
        }

        /**
         * There is no checkRequiredFields call here, and no field in this message is labelled
         * REQUIRED.
         */
        @Override
        public final StockBigEvent build(boolean checkRequired) {
            return new StockBigEvent(this, checkRequired);
        }

    }
}
