/*
 * Builds a protobuf message that groups a timestamp, one float and a repeated list of
 * HotSearchStock messages, so the encoded form nests those entries inside it. Callers set the
 * Builder's fields directly, and build(withDefaults) chooses between putting defaults in place of
 * nulls and keeping the nulls. Builder(message) copies an instance back for editing.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class HotSearchStockInfo extends Message {

    public static final Long DEFAULT_HOTSEARCHTIME = 0L;
    public static final Float DEFAULT_HOTSEARCHDAYCHANGERADIO = 0.0f;
    /**
     * A shared empty list is used when defaults are on and the builder holds no stock list.
     */
    public static final List<HotSearchStock> DEFAULT_HOTSEARCHSTOCKS = Collections.emptyList();
    @ProtoField(tag = 1, type = Datatype.INT64)
    public final Long hotSearchTime;
    @ProtoField(tag = 2, type = Datatype.FLOAT)
    public final Float hotSearchDayChangeradio;
    /**
     * No Datatype is given here, unlike the scalar fields, because the elements are HotSearchStock
     * messages.
     */
    @ProtoField(tag = 3, label = Message.Label.REPEATED)
    public final List<HotSearchStock> hotSearchStocks;

    /**
     * For example, build(true) with only hotSearchTime 5L set gives hotSearchDayChangeradio 0.0f
     * and an empty stock list. build(false) on the same builder leaves the float null.
     */
    private HotSearchStockInfo(Builder builder, boolean withDefaults) {
        super(builder);
        if (withDefaults) {
            if (builder.hotSearchTime == null) {
                this.hotSearchTime = DEFAULT_HOTSEARCHTIME;
            } else {
                this.hotSearchTime = builder.hotSearchTime;
            }
            if (builder.hotSearchDayChangeradio == null) {
                this.hotSearchDayChangeradio = DEFAULT_HOTSEARCHDAYCHANGERADIO;
            } else {
                this.hotSearchDayChangeradio = builder.hotSearchDayChangeradio;
            }
            if (builder.hotSearchStocks == null) {
                this.hotSearchStocks = DEFAULT_HOTSEARCHSTOCKS;
            } else {
                this.hotSearchStocks = immutableCopyOf(builder.hotSearchStocks);
            }
            return;
        }
        this.hotSearchTime = builder.hotSearchTime;
        this.hotSearchDayChangeradio = builder.hotSearchDayChangeradio;
        // The stock list goes through immutableCopyOf on this path too; only the two scalars keep
        // a possible null.
        this.hotSearchStocks = immutableCopyOf(builder.hotSearchStocks);
    }

    public static final class Builder extends Message.Builder<HotSearchStockInfo> {

        public Long hotSearchTime;
        public Float hotSearchDayChangeradio;
        public List<HotSearchStock> hotSearchStocks;

        public Builder() {

        }

        public Builder(HotSearchStockInfo message) {
            super(message);
            if (message != null) {
                this.hotSearchTime = message.hotSearchTime;
                this.hotSearchDayChangeradio = message.hotSearchDayChangeradio;
                // copyOf is used instead of taking the message's list reference, because the
                // builder's list field is public and may be edited.
                this.hotSearchStocks = copyOf(message.hotSearchStocks);
            }
        }

        @Override
        public final HotSearchStockInfo build(boolean withDefaults) {
            return new HotSearchStockInfo(this, withDefaults);
        }
    }
}
