/*
 * Immutable protobuf reply to a remarks fetch, holding a required errorNo, an optional errorMsg,
 * responseTime, the content text and updateTime. The public fields of Builder are set by the
 * caller or filled from an existing message. build(checkRequired) then runs the required-field
 * check and creates the message. The constructor either applies the DEFAULT_ values or copies the
 * fields raw.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class StockRemarksGet extends Message {

    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final Long DEFAULT_RESPONSETIME = 0L;
    public static final Long DEFAULT_UPDATETIME = 0L;
    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;
    /**
     * responseTime and updateTime are separate INT64 fields on tags 3 and 5, and both default to
     * 0L when defaults apply.
     */
    @ProtoField(tag = 3, type = Datatype.INT64)
    public final Long responseTime;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String content;
    @ProtoField(tag = 5, type = Datatype.INT64)
    public final Long updateTime;

    private StockRemarksGet(Builder builder, boolean checkRequired) {
        super(builder);
        // Example: with checkRequired true, a builder that set only errorNo = 0 and content = "x"
        // yields errorMsg "", responseTime 0L and updateTime 0L. With it false, those three stay
        // null.
        if (checkRequired) {
            this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO: builder.errorNo;
            this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG: builder.errorMsg;
            this.responseTime = builder.responseTime == null ? DEFAULT_RESPONSETIME: builder.responseTime;
            this.content = builder.content == null ? DEFAULT_CONTENT: builder.content;
            this.updateTime = builder.updateTime == null ? DEFAULT_UPDATETIME: builder.updateTime;
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.responseTime = builder.responseTime;
            this.content = builder.content;
            this.updateTime = builder.updateTime;
        }
    }


    public static final class Builder extends Message.Builder<StockRemarksGet> {
        public Integer errorNo;
        public String errorMsg;
        public Long responseTime;
        public String content;
        public Long updateTime;

        public Builder() {

        }

        public Builder(StockRemarksGet stockRemarksGet) {
            super(stockRemarksGet);
            // Skipping the copy on a null source gives a builder with no fields set.
            if (stockRemarksGet == null)
                return;
            this.errorNo = stockRemarksGet.errorNo;
            this.errorMsg = stockRemarksGet.errorMsg;
            this.responseTime = stockRemarksGet.responseTime;
            this.content = stockRemarksGet.content;
            this.updateTime = stockRemarksGet.updateTime;
        }

        @Override
        public StockRemarksGet build(boolean checkRequired) {
            // This call happens before the constructor, whatever checkRequired is; the flag only
            // affects null-to-default filling.
            checkRequiredFields();
            return new StockRemarksGet(this, checkRequired);
        }
    }
}
