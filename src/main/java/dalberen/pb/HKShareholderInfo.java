/*
 * Wraps the list of circulating shareholders of a Hong Kong stock, held as a single repeated
 * HKShareHolder field at tag 2. On build, the builder's list is passed through immutableCopyOf.
 * When a builder is seeded from an existing message, the list goes through copyOf instead.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

/**
 * 港股股东信息
 */
public final class HKShareholderInfo extends Message {

    public static final List<HKShareHolder> DEFAULT_FLOWSHAREHOLDERS = Collections.emptyList();

    /**
     * 流通股东
     */
    @ProtoField(tag = 2, label = REPEATED)
    public final List<HKShareHolder> flowShareholders;

    private HKShareholderInfo(Builder builder, boolean hasDefaultValue) {
        super(builder);
        if (hasDefaultValue) {
            // With defaults on, a null builder list becomes the shared empty
            // DEFAULT_FLOWSHAREHOLDERS. Otherwise, and in the else branch, the builder's list is
            // passed to immutableCopyOf whatever its value.
            this.flowShareholders = builder.flowShareholders == null ? DEFAULT_FLOWSHAREHOLDERS : immutableCopyOf(builder.flowShareholders);
        } else {
            this.flowShareholders = immutableCopyOf(builder.flowShareholders);
        }
    }

    public static final class Builder extends Message.Builder<HKShareholderInfo> {

        public List<HKShareHolder> flowShareholders;

        public Builder() {
        }

        public Builder(HKShareholderInfo message) {
            super(message);
            if (message != null) {
                this.flowShareholders = copyOf(message.flowShareholders);
            }
        }

        @Override
        public HKShareholderInfo build(boolean hasDefaultValue) {
            // No required-field check is made, because the one field is repeated rather than
            // REQUIRED.
            return new HKShareholderInfo(this, hasDefaultValue);
        }
    }

}
