/*
 * Immutable protobuf reply holding a required errorNo, an optional errorMsg and one nested
 * InfoContent message. The caller fills the public fields of Builder, or loads them from an
 * existing reply. build(checkRequired) then runs the required check and constructs the message.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockReportContent extends Message{
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;

    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;
    @ProtoField(tag = 3)
    public final InfoContent infoContent;

    private StockReportContent(Builder builder, boolean checkRequired) {
        super(builder);
        // Defaults apply only to errorNo and errorMsg, giving 0 and "". infoContent is copied in
        // both branches and may be null.
        if (checkRequired) {
            this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO: builder.errorNo;
            this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG: builder.errorMsg;
            this.infoContent = builder.infoContent;
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.infoContent = builder.infoContent;
        }
    }

    public static final class Builder extends Message.Builder<StockReportContent> {
        public Integer errorNo;
        public String errorMsg;
        public InfoContent infoContent;

        public Builder() {

        }

        public Builder(StockReportContent stockReportContent) {
            super(stockReportContent);
            // A null source gives an empty builder.
            if (stockReportContent == null)
                return;
            this.errorNo = stockReportContent.errorNo;
            this.errorMsg = stockReportContent.errorMsg;
            this.infoContent = stockReportContent.infoContent;
        }

        @Override
        public StockReportContent build(boolean checkRequired) {
            // The required check runs before construction on every build call.
            checkRequiredFields();
            return new StockReportContent(this, checkRequired);
        }
    }
}
