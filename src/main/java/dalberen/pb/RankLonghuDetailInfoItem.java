/*
 * Holds one description and value pair of strings, stored in the detailInfos list of
 * RankLonghuDetailContent.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RankLonghuDetailInfoItem extends Message {

    public static final String DEFAULT_DESC = "";
    public static final String DEFAULT_VALUE = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String desc;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String value;

    /**
     * Nulls become the empty string only when isNull is true. For example, desc null with value
     * "12" builds to desc "" under isNull and to desc null otherwise.
     */
    private RankLonghuDetailInfoItem(Builder builder, boolean isNull) {
        super(builder);
        if (isNull) {
            if (builder.desc == null) {
                this.desc = DEFAULT_DESC;
            } else {
                this.desc = builder.desc;
            }
            if (builder.value == null) {
                this.value = DEFAULT_VALUE;
            } else {
                this.value = builder.value;
            }
        } else {
            this.desc = builder.desc;
            this.value = builder.value;
        }
    }

    public static final class Builder extends Message.Builder<RankLonghuDetailInfoItem> {

        public String desc;
        public String value;

        public Builder() {
        }

        /**
         * Both strings are taken from source; a null source gives an empty builder.
         */
        public Builder(RankLonghuDetailInfoItem source) {
            super(source);
            if (source != null) {
                this.desc = source.desc;
                this.value = source.value;
            }
        }

        @Override
        public final RankLonghuDetailInfoItem build(boolean isNull) {
            return new RankLonghuDetailInfoItem(this, isNull);
        }
    }
}
