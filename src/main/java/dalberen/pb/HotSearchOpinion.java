/*
 * Holds one opinion snapshot: an int32 opinion time plus a repeated list of HotSearchOpinionDetail
 * entries. HotSearchAllOpinion uses this type for both its good-opinion and bad-opinion sides.
 * build(boolean) fills unset fields from the DEFAULT_ constants, or passes them on raw.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Label.REPEATED;

public final class HotSearchOpinion extends Message {

    public static final Integer DEFAULT_OPINIONTIME = 0;
    public static final List<HotSearchOpinionDetail> DEFAULT_HOTSEARCHOPINIONDETAIL = Collections.emptyList();

    /**
     * 观点时间
     */
    @ProtoField(tag = 1, type = INT32)
    public final Integer OpinionTime;

    /**
     * 观点明细
     */
    @ProtoField(tag = 2, label = REPEATED)
    public final List<HotSearchOpinionDetail> hotSearchOpinionDetail;

    private HotSearchOpinion(HotSearchOpinion.Builder builder, boolean hasDefaultValue) {
        super(builder);
        if (hasDefaultValue) {
            // With defaults on, an unset OpinionTime becomes 0 and a null list becomes the shared
            // empty DEFAULT_HOTSEARCHOPINIONDETAIL. A non-null list still goes through
            // immutableCopyOf.
            this.OpinionTime = builder.OpinionTime == null ? DEFAULT_OPINIONTIME : builder.OpinionTime;
            this.hotSearchOpinionDetail = builder.hotSearchOpinionDetail == null ? DEFAULT_HOTSEARCHOPINIONDETAIL : immutableCopyOf(builder.hotSearchOpinionDetail);
        } else {
            this.OpinionTime = builder.OpinionTime;
            // With defaults off, OpinionTime may be null, and the list goes to immutableCopyOf
            // whatever its value.
            this.hotSearchOpinionDetail = immutableCopyOf(builder.hotSearchOpinionDetail);
        }
    }

    public static final class Builder extends Message.Builder<HotSearchOpinion> {

        public Integer OpinionTime;
        public List<HotSearchOpinionDetail> hotSearchOpinionDetail;

        public Builder() {
        }

        public Builder(HotSearchOpinion message) {
            super(message);
            if (message != null) {
                this.OpinionTime = message.OpinionTime;
                // The list goes through copyOf, while OpinionTime is assigned directly.
                this.hotSearchOpinionDetail = copyOf(message.hotSearchOpinionDetail);
            }
        }

        @Override
        public HotSearchOpinion build(boolean hasDefaultValue) {
            return new HotSearchOpinion(this, hasDefaultValue);
        }
    }

}
