/*
 * Carries a required error number and an optional error message as an immutable message, built
 * through the nested Builder; its build(init) checks required fields before calling the private
 * constructor.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class FeedBack extends Message {
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;

    private FeedBack(Builder builder, boolean init) {
        super(builder);

        // When init is true, nulls become DEFAULT_ERRORNO and DEFAULT_ERRORMSG; when false, both
        // values are copied as they are, nulls included.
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
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
        }
    }

    public static final class Builder extends Message.Builder<FeedBack> {
        public Integer errorNo;
        public String errorMsg;

        public Builder() {
        }

        /**
         * A null message leaves both fields null.
         */
        public Builder(FeedBack message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
            }
        }

        @Override
        public final FeedBack build(boolean init) {
            // Runs on the builder's raw values, before the constructor could substitute
            // DEFAULT_ERRORNO.
            checkRequiredFields();
            return new FeedBack(this, init);
        }
    }
}
