/*
 * Immutable protobuf reply to a remarks save, carrying only a required errorNo, an optional
 * errorMsg and a responseTime. Builder collects the three values, and build(checkRequired) checks
 * required fields and then constructs the message. The copy constructor lets an existing reply be
 * reloaded into a builder.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockRemarksSave extends Message {
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final Long DEFAULT_RESPONSETIME = 0L;

    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long responseTime;

    private StockRemarksSave(Builder builder, boolean checkRequired) {
        super(builder);
        // When checkRequired is true, nulls turn into 0, "" and 0L. When it is false, they are
        // kept as null.
        if (checkRequired) {
            this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO: builder.errorNo;
            this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG: builder.errorMsg;
            this.responseTime = builder.responseTime == null ? DEFAULT_RESPONSETIME: builder.responseTime;
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.responseTime = builder.responseTime;
        }
    }

    public static final class Builder extends Message.Builder<StockRemarksSave> {
        public Integer errorNo;
        public String errorMsg;
        public Long responseTime;

        public Builder() {

        }

        public Builder(StockRemarksSave stockRemarksSave) {
            super(stockRemarksSave);
            // A null argument leaves the builder empty.
            if (stockRemarksSave == null)
                return;
            this.errorNo = stockRemarksSave.errorNo;
            this.errorMsg = stockRemarksSave.errorMsg;
            this.responseTime = stockRemarksSave.responseTime;
        }

        @Override
        public StockRemarksSave build(boolean checkRequired) {
            // The required check runs first, then the constructor decides on defaults from
            // checkRequired.
            checkRequiredFields();
            return new StockRemarksSave(this, checkRequired);
        }
    }
}
