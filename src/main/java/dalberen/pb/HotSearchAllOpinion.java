/*
 * Pairs two nested HotSearchOpinion messages, one for good opinions and one for bad. Both are
 * copied straight from the builder, so the build flag has no effect on this class.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class HotSearchAllOpinion extends Message {

    /**
     * 好评
     */
    @ProtoField(tag = 1)
    public final HotSearchOpinion goodOpinion;

    /**
     * 差评
     */
    @ProtoField(tag = 2)
    public final HotSearchOpinion badOpinion;

    private HotSearchAllOpinion(HotSearchAllOpinion.Builder builder, boolean hasDefaultValue) {
        super(builder);
        // The hasDefaultValue argument is not consulted here. Each side stays null whenever the
        // builder left it unset, whichever way build was called.
        this.goodOpinion = builder.goodOpinion;
        this.badOpinion = builder.badOpinion;
    }

    public static final class Builder extends Message.Builder<HotSearchAllOpinion> {

        public HotSearchOpinion goodOpinion;
        public HotSearchOpinion badOpinion;

        public Builder() {
        }

        public Builder(HotSearchAllOpinion message) {
            super(message);
            if (message != null) {
                // Both nested messages are assigned by reference, so the builder and the source
                // message refer to the same objects.
                this.goodOpinion = message.goodOpinion;
                this.badOpinion = message.badOpinion;
            }
        }

        @Override
        public HotSearchAllOpinion build(boolean hasDefaultValue) {
            return new HotSearchAllOpinion(this, hasDefaultValue);
        }
    }

}
