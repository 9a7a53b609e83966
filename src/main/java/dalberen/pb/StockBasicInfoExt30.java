/*
 * An extension block nested in StockBasicInfo, holding a repeated StockBigEvent list and three
 * FinanceBar sub-messages as an immutable Wire protobuf message. It has no REQUIRED fields and no
 * default except the empty events list, so build(isFilled) only changes how a null events list is
 * handled. The three FinanceBar fields are assigned from the builder in both modes.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StockBasicInfoExt30 extends Message {
    public static final List<StockBigEvent> DEFAULT_EVENTS = Collections.emptyList();
    @ProtoField(tag = 1, label = Label.REPEATED)
    public final List<StockBigEvent> events;
    @ProtoField(tag = 2)
    public final FinanceBar netProfit;
    @ProtoField(tag = 3)
    public final FinanceBar businessIncome;
    @ProtoField(tag = 4)
    public final FinanceBar earningsPerShare;

    /**
     * Suppose a builder has only netProfit set. With isFilled true, events becomes the shared
     * empty DEFAULT_EVENTS, while businessIncome and earningsPerShare stay null.
     */
    private StockBasicInfoExt30(Builder builder, boolean isFilled) {
        super(builder);

        if (isFilled) {
            if (builder.events == null) {
                this.events = DEFAULT_EVENTS;
            } else {
                this.events = immutableCopyOf(builder.events);
            }

            this.netProfit = builder.netProfit;
            this.businessIncome = builder.businessIncome;
            this.earningsPerShare = builder.earningsPerShare;
        } else {
            this.events = immutableCopyOf(builder.events);
            this.netProfit = builder.netProfit;
            this.businessIncome = builder.businessIncome;
            this.earningsPerShare = builder.earningsPerShare;
        }
    }

    public static final class Builder extends Message.Builder<StockBasicInfoExt30> {

        public List<StockBigEvent> events;
        public FinanceBar netProfit;
        public FinanceBar businessIncome;
        public FinanceBar earningsPerShare;

        public Builder() {
        }

        public Builder(StockBasicInfoExt30 message) {
            super(message);
            if (message != null) {
                this.events = copyOf(message.events);
                this.netProfit = message.netProfit;
                this.businessIncome = message.businessIncome;
                this.earningsPerShare = message.earningsPerShare;
            }
        }

        /**
         * Unlike the other builders, this build skips checkRequiredFields; no field here is
         * labelled REQUIRED, so there would be nothing for it to check.
         */
        @Override
        public final StockBasicInfoExt30 build(boolean isFilled) {
            return new StockBasicInfoExt30(this, isFilled);
        }

    }
}
