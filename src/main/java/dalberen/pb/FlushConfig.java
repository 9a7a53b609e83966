/*
 * Wraps a single required integer value in an immutable message, built through the nested Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FlushConfig extends Message {
    public static final Integer DEFAULT_VALUE = 0;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer value;

    private FlushConfig(Builder builder, boolean init) {
        super(builder);

        // With init true, a null value becomes DEFAULT_VALUE, 0; with init false, it is copied as
        // is and may stay null.
        if (init) {
            if (builder.value == null) {
                this.value = DEFAULT_VALUE;
            } else {
                this.value = builder.value;
            }
        } else {
            this.value = builder.value;
        }
    }

    public static final class Builder extends Message.Builder<FlushConfig> {
        public Integer value;

        public Builder() {
        }

        public Builder(FlushConfig message) {
            super(message);
            if (message != null) {
                this.value = message.value;
            }
        }

        @Override
        public final FlushConfig build(boolean init){
            // The required-field check sees the builder's value before any default is applied.
            checkRequiredFields();
            return new FlushConfig(this, init);
        }
    }
}
