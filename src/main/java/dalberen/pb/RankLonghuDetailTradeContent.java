/*
 * Holds one trading row: a department name with buy and sell amounts, all stored as strings.
 * RankLonghuDetailTradeInfo keeps lists of these rows in buyContent and sellContent, and they are
 * built through this Builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RankLonghuDetailTradeContent extends Message {

    public static final String DEFAULT_DEPARTMENT = "";
    public static final String DEFAULT_BUY = "";
    public static final String DEFAULT_SELL = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String department;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String buy;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String sell;

    /**
     * With isNull true, a null department, buy or sell becomes "". For example, buy "500" with
     * sell null gives sell "" under isNull and sell null otherwise.
     */
    private RankLonghuDetailTradeContent(Builder builder, boolean isNull) {
        super(builder);
        if (isNull) {
            if (builder.department == null) {
                this.department = DEFAULT_DEPARTMENT;
            } else {
                this.department = builder.department;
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
            this.department = builder.department;
            this.buy = builder.buy;
            this.sell = builder.sell;
        }
    }

    public static final class Builder extends Message.Builder<RankLonghuDetailTradeContent> {

        public String department;
        public String buy;
        public String sell;

        public Builder() {
        }

        /**
         * All three strings are taken from source; a null source gives an empty builder.
         */
        public Builder(RankLonghuDetailTradeContent source) {
            super(source);
            if (source != null) {
                this.department = source.department;
                this.buy = source.buy;
                this.sell = source.sell;
            }
        }

        @Override
        public final RankLonghuDetailTradeContent build(boolean isNull) {
            return new RankLonghuDetailTradeContent(this, isNull);
        }
    }
}
