/*
 * Holds a description together with buy and sell figures, all kept as strings rather than numbers,
 * so any arithmetic needs the reader to parse them first. A Builder collects the three values, and
 * build(isNull) chooses between the empty-string defaults and the raw values.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RankLonghuDetailTotalItem extends Message {

    public static final String DEFAULT_DESC = "";
    public static final String DEFAULT_BUY = "";
    public static final String DEFAULT_SELL = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String desc;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String buy;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String sell;

    /**
     * With isNull true, each null string becomes "". With isNull false, the three fields are
     * stored as given and may be null.
     */
    private RankLonghuDetailTotalItem(Builder builder, boolean isNull) {
        super(builder);
        if (isNull) {
            if (builder.desc == null) {
                this.desc = DEFAULT_DESC;
            } else {
                this.desc = builder.desc;
            }
            if (builder.buy == null) {
                this.buy = DEFAULT_BUY;
            } else {
                this.buy = builder.buy;
            }
            if (builder.sell == null) {
                this.sell = DEFAULT_SELL;
            } else {
                this.sell = builder.sell;
            }
        } else {
            this.desc = builder.desc;
            this.buy = builder.buy;
            this.sell = builder.sell;
        }
    }

    public static final class Builder extends Message.Builder<RankLonghuDetailTotalItem> {

        public String desc;
        public String buy;
        public String sell;

        public Builder() {
        }

        /**
         * All three strings are taken from source; a null source gives an empty builder.
         */
        public Builder(RankLonghuDetailTotalItem source) {
            super(source);
            if (source != null) {
                this.desc = source.desc;
                this.buy = source.buy;
                this.sell = source.sell;
            }
        }

        @Override
        public final RankLonghuDetailTotalItem build(boolean isNull) {
            return new RankLonghuDetailTotalItem(this, isNull);
        }
    }
}
