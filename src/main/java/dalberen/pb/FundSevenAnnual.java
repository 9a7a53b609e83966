/*
 * Defines an immutable Wire protobuf message holding a required int32 errorNo, an optional
 * errorMsg string and a repeated list of SevenAnnualInfo messages. The nested Builder collects
 * values, build(useDefaults) runs the required-field check, and the private constructor then
 * either replaces null fields with the DEFAULT_ constants or keeps them null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class FundSevenAnnual extends Message {

    public static final String DEFAULT_ERRORMSG = "";
    public static final Integer DEFAULT_ERRORNO = 0;
    public static final List<SevenAnnualInfo> DEFAULT_SEVENANNUALINFO = Collections.emptyList();

    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.INT32)
    public final Integer errorNo;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String errorMsg;

    @ProtoField(label = Message.Label.REPEATED, tag = 3)
    public final List<SevenAnnualInfo> sevenAnnualInfo;

    /**
     * With useDefaults true, a builder holding only errorNo 0 yields an empty errorMsg and the
     * shared empty sevenAnnualInfo list; with false, errorMsg stays null and the list goes through
     * immutableCopyOf without a null test.
     */
    private FundSevenAnnual(Builder builder, boolean useDefaults) {
        super(builder);
        if (useDefaults) {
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
            if (builder.sevenAnnualInfo == null) {
                this.sevenAnnualInfo = DEFAULT_SEVENANNUALINFO;
            } else {
                this.sevenAnnualInfo = immutableCopyOf(builder.sevenAnnualInfo);
            }
        } else {

            this.errorNo = builder.errorNo;

            this.errorMsg = builder.errorMsg;

            this.sevenAnnualInfo = immutableCopyOf(builder.sevenAnnualInfo);
        }
    }

    public static final class Builder extends Message.Builder<FundSevenAnnual> {

        public Integer errorNo;
        public String errorMsg;
        public List<SevenAnnualInfo> sevenAnnualInfo;

        public Builder() {
        }

        /**
         * A null message returns early and leaves all three fields unset; the list goes through
         * copyOf while the scalars are assigned directly.
         */
        public Builder(FundSevenAnnual message) {
            super(message);
            if (message == null) return;
            this.errorNo = message.errorNo;
            this.errorMsg = message.errorMsg;
            this.sevenAnnualInfo = copyOf(message.sevenAnnualInfo);
        }

        @Override
        public final FundSevenAnnual build(boolean useDefaults) {
            // The required check comes first, on the raw builder values, before any default
            // applies.
            checkRequiredFields();
            return new FundSevenAnnual(this, useDefaults);
        }

    }

}
