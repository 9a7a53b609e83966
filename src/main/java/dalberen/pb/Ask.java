/*
 * Immutable Wire protobuf message holding a required float price and an optional int32 volume,
 * staged in the nested Builder and created by build(boolean) after the required-field check.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Ask extends Message {

    public static final Float DEFAULT_PRICE = 0F;

    public static final Integer DEFAULT_VOLUME = 0;

    @ProtoField(tag = 1, type = FLOAT, label = REQUIRED)
    public final Float price;

    @ProtoField(tag = 2, type = INT32)
    public final Integer volume;

    /**
     * With newClone true a null volume becomes 0 and a null price 0F; with false both keep
     * whatever the builder held, null included.
     */
    private Ask(Builder builder, boolean newClone) {
        super(builder);
        if (newClone) {
            if (builder.price == null) this.price = DEFAULT_PRICE;
            else this.price = builder.price;
            if (builder.volume == null) this.volume = DEFAULT_VOLUME;
            else this.volume = builder.volume;
        }
        else {
            this.price = builder.price;
            this.volume = builder.volume;
        }
    }

    public static final class Builder extends Message.Builder<Ask> {

        public Float price;
        public Integer volume;

        public Builder() {
        }

        public Builder(Ask message) {
            super(message);
            if (message == null) return;
            this.price = message.price;
            this.volume = message.volume;
        }

        public final Ask build(boolean newClone) {
            // Fails for a builder whose price is unset, since price is marked REQUIRED.
            checkRequiredFields();
            return new Ask(this, newClone);
        }
    }
}
