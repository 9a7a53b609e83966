/*
 * Carries a required error number and an optional error message as an immutable message, created
 * through the nested Builder, whose build(init) checks required fields and then calls the private
 * constructor.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Error extends Message {
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;

    @ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errorMsg;

    private Error(Builder builder, boolean init) {
        super(builder);

        // With init true, a null errorNo or errorMsg becomes DEFAULT_ERRORNO or DEFAULT_ERRORMSG;
        // with init false, both are copied unchanged, so either can stay null.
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

    public static final class Builder extends Message.Builder<Error> {
        public Integer errorNo;
        public String errorMsg;

        public Builder() {
        }

        /**
         * A null message leaves both builder fields null.
         */
        public Builder(Error message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
            }
        }

        @Override
        public final Error build(boolean init) {
            // Runs before construction, so it sees the builder's own errorNo rather than the
            // default.
            checkRequiredFields();
            return new Error(this, init);
        }
    }
}
