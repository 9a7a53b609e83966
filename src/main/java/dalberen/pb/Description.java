/*
 * Models one name and value pair as a Wire protobuf message, with itemName labelled REQUIRED and
 * itemValue optional. The nested Builder collects both strings, and build(checkRequired) checks
 * required fields before the private constructor stores them. Empty strings are substituted for
 * nulls only when the flag is true.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Description extends Message {

    public static final String DEFAULT_ITEMNAME = "";
    public static final String DEFAULT_ITEMVALUE = "";

    @ProtoField(label = Message.Label.REQUIRED, type = Message.Datatype.STRING, tag = 1)
    public final String itemName;

    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String itemValue;

    private Description(Builder builder, boolean checkRequired) {
        super(builder);

        if (checkRequired) {
            if (builder.itemName == null) {
                this.itemName = DEFAULT_ITEMNAME;
            } else {
                this.itemName = builder.itemName;
            }

            if (builder.itemValue == null) {
                this.itemValue = DEFAULT_ITEMVALUE;
            } else {
                this.itemValue = builder.itemValue;
            }

        } else {
            // With the flag false, a missing string stays null rather than becoming empty.
            this.itemName = builder.itemName;
            this.itemValue = builder.itemValue;
        }

    }

    public static final class Builder extends Message.Builder<Description> {

        public String itemName;
        public String itemValue;

        public Builder() {
            super();
        }

        /**
         * Copies both strings from an existing message; a null message skips the copy and leaves
         * both null.
         */
        public Builder(Description message) {
            super(message);
            if (message != null) {
                this.itemName = message.itemName;
                this.itemValue = message.itemValue;
            }
        }

        @Override
        public Description build(boolean checkRequired) {
            checkRequiredFields();
            return new Description(this, checkRequired);
        }
    }
}
