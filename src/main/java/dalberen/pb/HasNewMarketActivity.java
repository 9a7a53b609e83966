/*
 * Models a reply to a query about whether new market activity exists. It holds a REQUIRED int
 * error number, an optional error message, an int hasNew flag and an int64 activity timestamp.
 * build(boolean) checks the REQUIRED field on the builder, then the constructor either fills unset
 * fields from the DEFAULT_ constants or leaves them null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class HasNewMarketActivity extends Message {

    public static final Integer DEFAULT_ERRORNO = 0;
    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_HASNEW = 0;
    public static final Long DEFAULT_NEWACTIVITYTIMESTAMP = 0L;
    /**
     * errorNo is the only REQUIRED field and is what the check in build looks at.
     */
    @ProtoField(tag = 1, type = INT32, label = REQUIRED)
    public final Integer errorNo;
    @ProtoField(tag = 2, type = STRING)
    public final String errorMsg;
    /**
     * An int32 rather than a boolean, so any integer value passes through without restriction.
     */
    @ProtoField(tag = 3, type = INT32)
    public final Integer hasNew;
    @ProtoField(tag = 4, type = INT64)
    public final Long newActivityTimeStamp;
    private HasNewMarketActivity(HasNewMarketActivity.Builder builder, boolean hasDefaultValue) {
        super(builder);
        if (hasDefaultValue) {
            // For example, a builder with only errorNo set to 0, built with defaults on, yields
            // errorMsg "", hasNew 0 and newActivityTimeStamp 0L. The same builder built with
            // defaults off leaves those three fields null.
            this.errorNo = builder.errorNo == null ? DEFAULT_ERRORNO : builder.errorNo;
            this.errorMsg = builder.errorMsg == null ? DEFAULT_ERRORMSG : builder.errorMsg;
            this.hasNew = builder.hasNew == null ? DEFAULT_HASNEW : builder.hasNew;
            this.newActivityTimeStamp = builder.newActivityTimeStamp == null ? DEFAULT_NEWACTIVITYTIMESTAMP : builder.newActivityTimeStamp;
        } else {
            this.errorNo = builder.errorNo;
            this.errorMsg = builder.errorMsg;
            this.hasNew = builder.hasNew;
            this.newActivityTimeStamp = builder.newActivityTimeStamp;
        }
    }

    public static final class Builder extends Message.Builder<HasNewMarketActivity> {

        public Integer errorNo;
        public String errorMsg;
        public Integer hasNew;
        public Long newActivityTimeStamp;

        public Builder() {
        }

        /**
         * A null message leaves every field null. Otherwise the four values are assigned directly
         * from the source message.
         */
        public Builder(HasNewMarketActivity message) {
            super(message);
            if (message != null) {
                this.errorNo = message.errorNo;
                this.errorMsg = message.errorMsg;
                this.hasNew = message.hasNew;
                this.newActivityTimeStamp = message.newActivityTimeStamp;
            }
        }

        @Override
        public HasNewMarketActivity build(boolean hasDefaultValue) {
            // The check runs against the builder before any default is substituted, so
            // DEFAULT_ERRORNO cannot stand in for an unset errorNo at check time.
            checkRequiredFields();
            return new HasNewMarketActivity(this, hasDefaultValue);
        }
    }

}
