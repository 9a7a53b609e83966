/*
 * Immutable protobuf reply carrying a page of reports: a required errorNo, an optional errorMsg,
 * paging counters pageIndex, pageSize, pageTotal and reportTotal, and a repeated list of Report
 * messages. Builder holds the values in public fields. build(checkRequired) checks required fields
 * and hands them to the private constructor, which copies the list into an immutable one.
 * Builder(StockReport) copies a message back, including a separate copy of its list, so the
 * builder can be changed without touching the source.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class StockReport extends Message {
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final Integer DEFAULT_PAGEINDEX = 0;
    public static final Integer DEFAULT_PAGESIZE = 0;
    public static final Integer DEFAULT_PAGETOTAL = 0;
    public static final Integer DEFAULT_REPORTTOTAL = 0;
    /**
     * Shared empty list used when reportdata is unset and defaults apply, so callers can iterate
     * without a null check in that case.
     */
    public static final List<Report> DEFAULT_REPORTDATA = Collections.emptyList();

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer pageIndex;
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer pageSize;
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer pageTotal;
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer reportTotal;
    /**
     * REPEATED means tag 7 may occur many times on the wire, and each occurrence becomes one
     * Report in this list.
     */
    @ProtoField(tag = 7, label = Label.REPEATED)
    public final List<Report> reportdata;

    private StockReport(Builder builder, boolean checkRequired) {
        super(builder);
        // With checkRequired true, each null counter becomes 0, and a null list becomes
        // DEFAULT_REPORTDATA instead of being copied. A set list goes through immutableCopyOf, so
        // later edits to builder.reportdata do not show in the message.
        if (checkRequired) {
            this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO: builder.errorNo;
            this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG: builder.errorMsg;
            this.pageIndex = builder.pageIndex == null ? DEFAULT_PAGEINDEX: builder.pageIndex;
            this.pageSize = builder.pageSize == null ? DEFAULT_PAGESIZE: builder.pageSize;
            this.pageTotal = builder.pageTotal == null ? DEFAULT_PAGETOTAL: builder.pageTotal;
            this.reportTotal = builder.reportTotal == null ? DEFAULT_REPORTTOTAL: builder.reportTotal;
            this.reportdata = builder.reportdata == null ? DEFAULT_REPORTDATA: immutableCopyOf(builder.reportdata);
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.pageIndex = builder.pageIndex;
            this.pageSize = builder.pageSize;
            this.pageTotal = builder.pageTotal;
            this.reportTotal = builder.reportTotal;
            // This branch copies the builder list with immutableCopyOf without a null test, unlike
            // the scalar fields, which are assigned as they are.
            this.reportdata = immutableCopyOf(builder.reportdata);
        }

    }

    public static final class Builder extends Message.Builder<StockReport> {
        public Integer errorNo;
        public String errorMsg;
        public Integer pageIndex;
        public Integer pageSize;
        public Integer pageTotal;
        public Integer reportTotal;
        public List<Report> reportdata;

        public Builder() {

        }

        public Builder(StockReport stockReport) {
            super(stockReport);
            if (stockReport == null)
                return;
            this.errorNo = stockReport.errorNo;
            this.errorMsg = stockReport.errorMsg;
            this.pageIndex = stockReport.pageIndex;
            this.pageSize = stockReport.pageSize;
            this.pageTotal = stockReport.pageTotal;
            this.reportTotal = stockReport.reportTotal;
            // copyOf gives the builder its own list, separate from the message's immutable one.
            this.reportdata = copyOf(stockReport.reportdata);
        }

        @Override
        public StockReport build(boolean checkRequired) {
            // The required check always runs; checkRequired only picks default filling or raw
            // copying in the constructor.
            checkRequiredFields();
            return new StockReport(this, checkRequired);
        }
    }
}
