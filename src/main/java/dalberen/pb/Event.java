/*
 * Holds an event as an optional integer type and an optional description, built through the nested
 * Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Event extends Message {
    public static final String DEFAULT_DESC = "";
    public static final Integer DEFAULT_TYPE = 0;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer type;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String desc;

    private Event(Builder builder, boolean init) {
        super(builder);

        // With init true, a null type becomes DEFAULT_TYPE and a null desc becomes DEFAULT_DESC;
        // otherwise both are copied as given, nulls included.
        if (init) {
            if (builder.type == null) {
                this.type = DEFAULT_TYPE;
            } else {
                this.type = builder.type;
            }
            if (builder.desc == null) {
                this.desc = DEFAULT_DESC;
            } else {
                this.desc = builder.desc;
            }
        } else {
            this.type = builder.type;
            this.desc = builder.desc;
        }
    }

    public static final class Builder extends Message.Builder<Event> {
        public Integer type;
        public String desc;

        public Builder() {
        }

        public Builder(Event message) {
            super(message);
            if (message != null) {
                this.type = message.type;
                this.desc = message.desc;
            }
        }

        @Override
        public final Event build(boolean init) {
            // There is no checkRequiredFields call here, unlike most of these builders, because
            // neither field is marked REQUIRED. An empty builder therefore still builds; for
            // example, new Builder().build(true) gives type 0.
            return new Event(this, init);
        }
    }
}
