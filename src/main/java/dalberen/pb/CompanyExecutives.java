/*
 * Holds a Wire protobuf message wrapping a repeated list of CompanyExecutive entries together with
 * an INT64 datetime value. CompanyProfiles holds it as its companyExecutives field.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class CompanyExecutives extends Message {

    /**
     * This shared empty list is used when the builder's list is null and defaults apply.
     */
    public static final List<CompanyExecutive> DEFAULT_COMPANYEXECUTIVELIST = Collections.emptyList();
    public static final Long DEFAULT_DATETIME = 0L;

    @ProtoField(label = Message.Label.REPEATED, tag = 1)
    public final List<CompanyExecutive> companyExecutiveList;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long datetime;

    private CompanyExecutives(Builder builder, boolean applyDefaults) {
        super(builder);
        if (applyDefaults) {
            if (builder.companyExecutiveList == null) {
                this.companyExecutiveList = DEFAULT_COMPANYEXECUTIVELIST;
            } else {
                this.companyExecutiveList = immutableCopyOf(builder.companyExecutiveList);
            }
            if (builder.datetime == null) {
                this.datetime = DEFAULT_DATETIME;
            } else {
                this.datetime = builder.datetime;
            }
        } else {
            // Without defaults, the list still passes through immutableCopyOf, while datetime may
            // stay null.
            this.companyExecutiveList = immutableCopyOf(builder.companyExecutiveList);
            this.datetime = builder.datetime;
        }
    }

    public static final class Builder extends Message.Builder<CompanyExecutives> {

        public List<CompanyExecutive> companyExecutiveList;

        public Long datetime;

        public Builder() {
        }

        public Builder(CompanyExecutives message) {
            super(message);
            if (message == null) {
                return;
            }
            // The list goes through copyOf while datetime is assigned directly.
            this.companyExecutiveList = copyOf(message.companyExecutiveList);
            this.datetime = message.datetime;
        }

        /**
         * Neither field is required, so build does no required-field check before constructing.
         */
        public final CompanyExecutives build(boolean applyDefaults) {
            return new CompanyExecutives(this, applyDefaults);
        }
    }
}
