/*
 * Holds an immutable response with a required error number, an optional error message, an optional
 * EarningAnalysis, repeated TradeDetail and MyStockDividend lists, and an update time. Callers
 * fill the nested Builder's public fields and then call build(init). That method runs
 * checkRequiredFields and passes the builder to the private constructor, which copies every field.
 * With init true, each null field except earningAnalysis takes its DEFAULT_ constant; with init
 * false, values are copied as given. Builder(message) does the reverse, loading a built message's
 * fields back so they can be edited and rebuilt.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class EarningAnalysisResponse extends Message {
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    /**
     * Collections.emptyList returns one shared instance that rejects modification, so the same
     * default list can serve every message.
     */
    public static final List<TradeDetail> DEFAULT_TRADEDETAILLIST = Collections.emptyList();
    public static final List<MyStockDividend> DEFAULT_DIVIDENDLIST = Collections.emptyList();
    public static final Long DEFAULT_UPDATETIME = 0L;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;

    @ProtoField(tag = 3)
    public final EarningAnalysis earningAnalysis;

    @ProtoField(label = Label.REPEATED, tag = 4)
    public final List<TradeDetail> tradeDetailList;

    @ProtoField(label = Label.REPEATED, tag = 5)
    public final List<MyStockDividend> dividendList;

    @ProtoField(tag = 6, type = Datatype.INT64)
    public final Long updatetime;

    private EarningAnalysisResponse(Builder builder, boolean init) {
        super(builder);

        // init decides whether nulls are replaced. For example, a builder with errorNo 7 and
        // nothing else set yields DEFAULT_ERRORMSG, both DEFAULT_ lists and updatetime 0 when init
        // is true. When init is false, errorMsg and updatetime stay null, and the null lists are
        // handed to immutableCopyOf.
        if (init) {
            if (builder.errorNo == null) {
                this.errorNo = DEFAULT_ERRORNO;
            } else {
                this.errorNo = builder.errorNo;
            }
            if (builder.errorMsg == null) {
                this.errorMsg = DEFAULT_ERRORMSG;
            } else {
                this.errorMsg = builder.errorMsg;
            }
            // earningAnalysis has no DEFAULT_ constant, so it stays null when unset even with init
            // true.
            this.earningAnalysis = builder.earningAnalysis;
            if (builder.tradeDetailList == null) {
                this.tradeDetailList = DEFAULT_TRADEDETAILLIST;
            } else {
                this.tradeDetailList = immutableCopyOf(builder.tradeDetailList);
            }
            if (builder.dividendList == null) {
                this.dividendList = DEFAULT_DIVIDENDLIST;
            } else {
                this.dividendList = immutableCopyOf(builder.dividendList);
            }
            if (builder.updatetime == null) {
                this.updatetime = DEFAULT_UPDATETIME;
            } else {
                this.updatetime = builder.updatetime;
            }
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.earningAnalysis = builder.earningAnalysis;
            this.tradeDetailList = immutableCopyOf(builder.tradeDetailList);
            this.dividendList = immutableCopyOf(builder.dividendList);
            this.updatetime = builder.updatetime;
        }
    }

    public static final class Builder extends Message.Builder<EarningAnalysisResponse> {
        public Integer errorNo;
        public String errorMsg;
        public EarningAnalysis earningAnalysis;
        public List<TradeDetail> tradeDetailList;
        public List<MyStockDividend> dividendList;
        public Long updatetime;

        public Builder() {
        }

        /**
         * A null message leaves every field null, the same as the no-argument constructor; a
         * non-null one has its lists taken through copyOf and its other fields assigned directly.
         */
        public Builder(EarningAnalysisResponse message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.earningAnalysis = message.earningAnalysis;
                this.tradeDetailList = copyOf(message.tradeDetailList);
                this.dividendList = copyOf(message.dividendList);
                this.updatetime = message.updatetime;
            }
        }

        @Override
        public final EarningAnalysisResponse build(boolean init) {
            // The required-field check runs on the builder before the constructor, so it sees
            // errorNo as the caller set it, before DEFAULT_ERRORNO could stand in for a null.
            checkRequiredFields();
            return new EarningAnalysisResponse(this, init);
        }
    }
}
