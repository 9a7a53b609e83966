/*
 * Wire protobuf response wrapper holding an error number, an error message and one nested
 * shareholder message for each of the A, HK and US variants. build(checkRequired) first runs the
 * base-class required-field check, then the private constructor fills a null errorNo or errorMsg
 * with its default when the flag is true. The three nested messages are assigned by reference in
 * both branches and are never defaulted, so readers must expect null there.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ShareHolder extends Message {

    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;

    /**
     * This is the only field labelled REQUIRED, so it is the one that checkRequiredFields
     * validates.
     */
    @ProtoField(label = Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
    public final Integer errorNo;


    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;

    @ProtoField(tag = 3)
    public final AStockShareholderInfo Adata;

    @ProtoField(tag = 4)
    public final HKStockShareholderInfo HKdata;

    @ProtoField(tag = 5)
    public final USStockShareholderInfo USdata;

    private ShareHolder(Builder builder, boolean checkRequired) {
        super(builder);

        if (checkRequired) {
            if (builder.errorNo == null) this.errorNo = DEFAULT_ERRORNO;
            else this.errorNo = builder.errorNo;

            if (builder.errorMsg == null) this.errorMsg = DEFAULT_ERRORMSG;
            else this.errorMsg = builder.errorMsg;

            // Nested messages have no DEFAULT_ constant, so whatever the builder holds is kept,
            // including null.
            this.Adata = builder.Adata;
            this.HKdata = builder.HKdata;
            this.USdata = builder.USdata;
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.Adata = builder.Adata;
            this.HKdata = builder.HKdata;
            this.USdata = builder.USdata;
        }

    }

    public static final class Builder extends Message.Builder<ShareHolder> {

        public Integer errorNo;
        public String errorMsg;
        public AStockShareholderInfo Adata;
        public HKStockShareholderInfo HKdata;
        public USStockShareholderInfo USdata;

        public Builder() {
        }

        public Builder(ShareHolder message) {
            super(message);

            if (message == null)
                return;

            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.Adata = message.Adata;
            this.HKdata = message.HKdata;
            this.USdata = message.USdata;
        }

        @Override
        public final ShareHolder build(boolean checkRequired) {
            // This check runs before construction whatever the value of checkRequired, so the flag
            // controls only defaulting and not validation.
            checkRequiredFields();
            return new ShareHolder(this, checkRequired);
        }
    }
}
