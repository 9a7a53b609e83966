/*
 * Groups the two repeated lists of the detail view: description and value info items, and trade
 * info blocks. build(isNull) either replaces a null list with an empty default or passes each list
 * through immutableCopyOf.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class RankLonghuDetailContent extends Message {

    public static final List<RankLonghuDetailInfoItem> DEFAULT_DETAILINFOS = Collections.emptyList();
    public static final List<RankLonghuDetailTradeInfo> DEFAULT_BUYANDSELL = Collections.emptyList();

    @ProtoField(tag = 1, label = Label.REPEATED)
    public final List<RankLonghuDetailInfoItem> detailInfos;

    @ProtoField(tag = 2, label = Label.REPEATED)
    public final List<RankLonghuDetailTradeInfo> buyAndSell;

    /**
     * Both fields are lists, so the branches differ only for a null list. Under isNull it becomes
     * the empty DEFAULT_ list; otherwise it is handed to immutableCopyOf just like a non-null
     * list.
     */
    private RankLonghuDetailContent(Builder builder, boolean isNull) {
        super(builder);
        if (isNull) {
            if (builder.detailInfos == null) {
                this.detailInfos = DEFAULT_DETAILINFOS;
            } else {
                this.detailInfos = immutableCopyOf(builder.detailInfos);
            }
            if (builder.buyAndSell == null) {
                this.buyAndSell = DEFAULT_BUYANDSELL;
            } else {
                this.buyAndSell = immutableCopyOf(builder.buyAndSell);
            }
        } else {
            this.detailInfos = immutableCopyOf(builder.detailInfos);
            this.buyAndSell = immutableCopyOf(builder.buyAndSell);
        }
    }

    public static final class Builder extends Message.Builder<RankLonghuDetailContent> {

        public List<RankLonghuDetailInfoItem> detailInfos;
        public List<RankLonghuDetailTradeInfo> buyAndSell;

        public Builder() {
        }

        /**
         * A null source leaves both lists null; otherwise each list goes through copyOf.
         */
        public Builder(RankLonghuDetailContent source) {
            super(source);
            if (source != null) {
                this.detailInfos = RankLonghuDetailContent.copyOf(source.detailInfos);
                this.buyAndSell = RankLonghuDetailContent.copyOf(source.buyAndSell);
            }
        }

        @Override
        public final RankLonghuDetailContent build(boolean isNull) {
            return new RankLonghuDetailContent(this, isNull);
        }
    }
}
