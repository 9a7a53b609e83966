/*
 * Wraps a single optional int32 value at tag 1. build(boolean) decides whether an unset value
 * becomes 0 or stays null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

public final class HorizontalConfig extends Message {

    public static final Integer DEFAULT_VALUE = 0;

    @ProtoField(tag = 1, type = INT32)
    public final Integer value;

    private HorizontalConfig(HorizontalConfig.Builder builder, boolean hasDefaultValue) {
        super(builder);
        if (hasDefaultValue) {
            // With defaults on, an unset value and an explicit 0 both read as 0 afterwards.
            this.value = builder.value == null ? DEFAULT_VALUE : builder.value;
        } else {
            this.value = builder.value;
        }
    }

    public static final class Builder extends Message.Builder<HorizontalConfig> {

        public Integer value;

        public Builder() {
        }

        public Builder(HorizontalConfig message) {
            super(message);
            if (message != null) {
                // A null message leaves value null, the same as the no-arg constructor.
                this.value = message.value;
            }
        }

        @Override
        public HorizontalConfig build(boolean hasDefaultValue) {
            return new HorizontalConfig(this, hasDefaultValue);
        }
    }

}
