/*
 * Immutable protobuf reply listing research records as StockResearchInfo items, with an
 * updatetime, a required errorNo and an optional errorMsg. Unlike the other replies here, errorNo
 * sits on tag 3 and the repeated list on tag 1. Builder collects the values, and
 * build(checkRequired) checks required fields and constructs the message. The constructor makes an
 * immutable copy of the list, and the builder's copy constructor takes a separate copy back.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StockResearchHistory extends Message{
    public static final String DEFAULT_ERRORMSG = "";
    public static final List<StockResearchInfo> DEFAULT_STOCKRESEARCH = Collections.emptyList();
    public static final Long DEFAULT_UPDATETIME = 0L;
    public static final Integer DEFAULT_ERRORNO = 0;

    @ProtoField(tag = 1, label = Label.REPEATED)
    public final List<StockResearchInfo> stockResearch;
    @ProtoField(tag = 2, type = Datatype.INT64)
    public final Long updatetime;
    /**
     * errorNo is the REQUIRED field, so its tag, not tag 1, is the one the required check
     * concerns.
     */
    @ProtoField(tag = 3, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String errorMsg;

    private StockResearchHistory(Builder builder, boolean checkRequired) {
        super(builder);
        if (checkRequired) {
            // With checkRequired true, an unset list becomes the shared empty
            // DEFAULT_STOCKRESEARCH, and updatetime, errorNo and errorMsg fall back to 0L, 0 and
            // "". A set list is copied, so later changes to the builder do not reach the message.
            this.stockResearch = builder.stockResearch == null ? DEFAULT_STOCKRESEARCH: immutableCopyOf(builder.stockResearch);
            this.updatetime = builder.updatetime == null ? DEFAULT_UPDATETIME: builder.updatetime;
            this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO: builder.errorNo;
            this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG: builder.errorMsg;
        } else {
            // In this branch the list still goes through immutableCopyOf, while the scalars keep
            // any nulls.
            this.stockResearch = immutableCopyOf(builder.stockResearch);
            this.updatetime = builder.updatetime;
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
        }
    }

    public static final class Builder extends Message.Builder<StockResearchHistory> {
        public List<StockResearchInfo> stockResearch;
        public Long updatetime;
        public Integer errorNo;
        public String errorMsg;

        public Builder() {

        }

        public Builder(StockResearchHistory stockResearchHistory) {
            super(stockResearchHistory);
            if (stockResearchHistory == null)
                return;
            // copyOf gives the builder a list of its own, apart from the message's immutable list.
            this.stockResearch = copyOf(stockResearchHistory.stockResearch);
            this.updatetime = stockResearchHistory.updatetime;
            this.errorNo = stockResearchHistory.errorNo;
            this.errorMsg = stockResearchHistory.errorMsg;
        }

        @Override
        public StockResearchHistory build(boolean checkRequired) {
            // The check runs regardless of checkRequired; the flag only controls default filling.
            checkRequiredFields();
            return new StockResearchHistory(this, checkRequired);
        }
    }
}
