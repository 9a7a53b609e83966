/*
 * Immutable protobuf reply holding a required errorNo, an optional errorMsg and a nested StockList
 * on tag 3. Builder fields are set directly or copied from an existing table. build(checkRequired)
 * runs the required check and then the constructor.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockTable extends Message{
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;

    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 3)
    public final StockList stockList;

    private StockTable(Builder builder, boolean checkRequired) {
        super(builder);
        // Only errorNo and errorMsg get defaults, 0 and "". stockList is passed through in both
        // branches and can be null.
        if (checkRequired) {
            this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO: builder.errorNo;
            this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG: builder.errorMsg;
            this.stockList = builder.stockList;
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.stockList = builder.stockList;
        }
    }

    public static final class Builder extends Message.Builder<StockTable> {
        public Integer errorNo;
        public String errorMsg;
        public StockList stockList;

        public Builder() {

        }

        public Builder(StockTable stockTable) {
            super(stockTable);
            // A null source leaves the builder with no fields set.
            if (stockTable == null)
                return;
            this.errorNo = stockTable.errorNo;
            this.errorMsg = stockTable.errorMsg;
            this.stockList = stockTable.stockList;
        }

        @Override
        public StockTable build(boolean checkRequired) {
            // Construction only happens after the required check, which runs even when
            // checkRequired is false.
            checkRequiredFields();
            return new StockTable(this, checkRequired);
        }
    }
}
