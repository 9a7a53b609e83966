/*
 * Carries the circulating shareholders of a Hong Kong stock as one repeated HKShareHolder field at
 * tag 2. It has the same tag, type and build path as HKShareholderInfo, so both classes encode
 * this field identically on the wire. The builder's list goes through immutableCopyOf on build and
 * through copyOf when the builder is seeded from a message.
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
public final class HKStockShareholderInfo extends Message {

    public static final List<HKShareHolder> DEFAULT_FLOWSHAREHOLDERS = Collections.emptyList();

    /**
     * 流通股东
     */
    @ProtoField(tag = 2, label = REPEATED)
    public final List<HKShareHolder> flowShareholders;

    private HKStockShareholderInfo(Builder builder, boolean hasDefaultValue) {
        super(builder);
        if (hasDefaultValue) {
            // An unset list takes the shared empty default only when hasDefaultValue is true. In
            // every other case the builder's value is handed to immutableCopyOf.
            this.flowShareholders = builder.flowShareholders == null ? DEFAULT_FLOWSHAREHOLDERS : immutableCopyOf(builder.flowShareholders);
        } else {
            this.flowShareholders = immutableCopyOf(builder.flowShareholders);
        }
    }

    public static final class Builder extends Message.Builder<HKStockShareholderInfo> {

        public List<HKShareHolder> flowShareholders;

        public Builder() {
        }

        public Builder(HKStockShareholderInfo message) {
            super(message);
            if (message != null) {
                // The list is taken through copyOf rather than assigned by reference, unlike the
                // scalar fields in other builders here.
                this.flowShareholders = copyOf(message.flowShareholders);
            }
        }

        @Override
        public HKStockShareholderInfo build(boolean hasDefaultValue) {
            return new HKStockShareholderInfo(this, hasDefaultValue);
        }
    }

}
