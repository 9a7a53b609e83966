/*
 * Wraps a repeated list of ABlock messages as an immutable Wire protobuf message with no required
 * fields, built through the nested Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ABlockList extends Message {
    public static final List<ABlock> DEFAULT_ABLOCK = Collections.emptyList();
    @ProtoField(tag = 1, label = Label.REPEATED)
    public final List<ABlock> aBlock;

    private ABlockList(ABlockList.Builder builder, boolean useDefaults) {
        super(builder);
        // Both branches pass a non-null builder list through immutableCopyOf, so the flag matters
        // only when the list is null. In that case true substitutes the shared empty
        // DEFAULT_ABLOCK.
        if (useDefaults) {
            if (builder.aBlock == null) {
                this.aBlock = DEFAULT_ABLOCK;
            } else {
                this.aBlock = immutableCopyOf(builder.aBlock);
            }
        } else {
            this.aBlock = immutableCopyOf(builder.aBlock);
        }

    }

    public static final class Builder extends Message.Builder<ABlockList> {
        public List<ABlock> aBlock;

        public Builder() {
        }

        public Builder(ABlockList message) {
            super(message);
            if (message != null) {
                this.aBlock = ABlockList.copyOf(message.aBlock);
            }

        }

        @Override
        public final ABlockList build(boolean checkRequiredFields) {
            // No checkRequiredFields call is made here, because the message declares no REQUIRED
            // field.
            return new ABlockList(this, checkRequiredFields);
        }
    }
}
