/*
 * Records, at a given int64 time, the change ratio of a hot search term next to the CSI 300 index
 * change ratio. Both ratios are float fields. build(boolean) chooses between DEFAULT_ fallbacks
 * and raw, possibly null, values for every field.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.FLOAT;
import static com.squareup.wire.Message.Datatype.INT64;

/**
 * 热搜词的涨幅
 */
public final class HotSearchChangeRadio extends Message {

    public static final Long DEFAULT_HOTSEARCHTIME = 0L;
    public static final Float DEFAULT_HOTSEARCHCHANGERADIO = 0F;
    public static final Float DEFAULT_SHSZ300CHANGERADIO = 0F;

    /**
     * Has no comment label, unlike the two ratio fields. It is stored as INT64, the same width as
     * the Long type.
     */
    @ProtoField(tag = 1, type = INT64)
    public final Long hotSearchTime;

    /**
     * 热搜词的涨幅
     */
    @ProtoField(tag = 2, type = FLOAT)
    public final Float hotSearchChangeradio;

    /**
     * 沪深300涨幅
     */
    @ProtoField(tag = 3, type = FLOAT)
    public final Float shsz300Changeradio;

    private HotSearchChangeRadio(HotSearchChangeRadio.Builder builder, boolean hasDefaultValue) {
        super(builder);
        // For example, a builder with only hotSearchTime set, built with defaults on, gives both
        // ratios 0F. A real zero change and missing data then read alike. With defaults off, both
        // ratios stay null.
        if (hasDefaultValue) {
            this.hotSearchTime = builder.hotSearchTime == null ? DEFAULT_HOTSEARCHTIME : builder.hotSearchTime;
            this.hotSearchChangeradio = builder.hotSearchChangeradio == null ? DEFAULT_HOTSEARCHCHANGERADIO : builder.hotSearchChangeradio;
            this.shsz300Changeradio = builder.shsz300Changeradio == null ? DEFAULT_SHSZ300CHANGERADIO : builder.shsz300Changeradio;
        } else {
            this.hotSearchTime = builder.hotSearchTime;
            this.hotSearchChangeradio = builder.hotSearchChangeradio;
            this.shsz300Changeradio = builder.shsz300Changeradio;
        }
    }

    /**
     * No field is REQUIRED, so any combination of set and unset fields builds without a check.
     */
    public static final class Builder extends Message.Builder<HotSearchChangeRadio> {

        public Long hotSearchTime;
        public Float hotSearchChangeradio;
        public Float shsz300Changeradio;

        public Builder() {
        }

        /**
         * A null message leaves all three fields null. Otherwise the three values are taken
         * directly from the source message.
         */
        public Builder(HotSearchChangeRadio message) {
            super(message);
            if (message != null) {
                this.hotSearchTime = message.hotSearchTime;
                this.hotSearchChangeradio = message.hotSearchChangeradio;
                this.shsz300Changeradio = message.shsz300Changeradio;
            }
        }

        @Override
        public HotSearchChangeRadio build(boolean hasDefaultValue) {
            return new HotSearchChangeRadio(this, hasDefaultValue);
        }
    }

}
