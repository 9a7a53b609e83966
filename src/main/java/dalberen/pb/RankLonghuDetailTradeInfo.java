/*
 * Describes one trade block: a buy heading with its list of rows, a sell heading with its list of
 * rows, and a reason string. The rows are RankLonghuDetailTradeContent messages, and
 * RankLonghuDetailContent holds these blocks in its buyAndSell list. The Builder collects the
 * values, and build(isNull) chooses between the DEFAULT_ constants and the raw values.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class RankLonghuDetailTradeInfo extends Message {

    public static final String DEFAULT_BUYDESC = "";
    public static final List<RankLonghuDetailTradeContent> DEFAULT_BUYCONTENT = Collections.emptyList();
    public static final String DEFAULT_SELLDESC = "";
    public static final List<RankLonghuDetailTradeContent> DEFAULT_SELLCONTENT = Collections.emptyList();
    public static final String DEFAULT_REASON = "";

    /**
     * The tags alternate between heading and rows: 1 and 2 for the buy side, 3 and 4 for the sell
     * side, and 5 for the reason.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String buyDesc;

    @ProtoField(tag = 2, label = Label.REPEATED)
    public final List<RankLonghuDetailTradeContent> buyContent;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String sellDesc;

    @ProtoField(tag = 4, label = Label.REPEATED)
    public final List<RankLonghuDetailTradeContent> sellContent;

    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String reason;

    /**
     * Under isNull, each null string becomes "" and each null list becomes its empty default.
     * Otherwise the strings may stay null, while both lists still go through immutableCopyOf. For
     * example, a builder with only buyDesc set gives sellContent DEFAULT_SELLCONTENT under isNull.
     */
    private RankLonghuDetailTradeInfo(Builder builder, boolean isNull) {
        super(builder);
        if (isNull) {
            if (builder.buyDesc == null) {
                this.buyDesc = DEFAULT_BUYDESC;
            } else {
                this.buyDesc = builder.buyDesc;
            }
            if (builder.buyContent == null) {
                this.buyContent = DEFAULT_BUYCONTENT;
            } else {
                this.buyContent = immutableCopyOf(builder.buyContent);
            }
            if (builder.sellDesc == null) {
                this.sellDesc = DEFAULT_SELLDESC;
            } else {
                this.sellDesc = builder.sellDesc;
            }
            if (builder.sellContent == null) {
                this.sellContent = DEFAULT_SELLCONTENT;
            } else {
                this.sellContent = immutableCopyOf(builder.sellContent);
            }
            if (builder.reason == null) {
                this.reason = DEFAULT_REASON;
            } else {
                this.reason = builder.reason;
            }
        } else {
            this.buyDesc = builder.buyDesc;
            this.buyContent = immutableCopyOf(builder.buyContent);
            this.sellDesc = builder.sellDesc;
            this.sellContent = immutableCopyOf(builder.sellContent);
            this.reason = builder.reason;
        }
    }

    public static final class Builder extends Message.Builder<RankLonghuDetailTradeInfo> {

        public String buyDesc;
        public List<RankLonghuDetailTradeContent> buyContent;
        public String sellDesc;
        public List<RankLonghuDetailTradeContent> sellContent;
        public String reason;

        public Builder() {
        }

        /**
         * Both lists go through copyOf, while the three strings are assigned directly; a null
         * source leaves every field null.
         */
        public Builder(RankLonghuDetailTradeInfo source) {
            super(source);
            if (source != null) {
                this.buyDesc = source.buyDesc;
                this.buyContent = RankLonghuDetailTradeInfo.copyOf(source.buyContent);
                this.sellDesc = source.sellDesc;
                this.sellContent = RankLonghuDetailTradeInfo.copyOf(source.sellContent);
                this.reason = source.reason;
            }
        }

        /**
         * This build makes no checkRequiredFields call, which matches the message having no
         * REQUIRED fields.
         */
        @Override
        public final RankLonghuDetailTradeInfo build(boolean isNull) {
            return new RankLonghuDetailTradeInfo(this, isNull);
        }
    }
}
