/*
 * Holds a Wire protobuf message describing one executive through four optional string fields. A
 * Builder is filled by callers and turned into an instance with final fields by
 * build(applyDefaults). Builder(CompanyExecutive) goes the other way so an instance can be edited.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CompanyExecutive extends Message {

    /**
     * Every field is an optional string, so applyDefaults replaces each null with its DEFAULT_
     * string constant. stockHolding is kept as a string rather than a number.
     */
    public static final String DEFAULT_DUTY = "";
    public static final String DEFAULT_EDUCATION = "";
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_STOCKHOLDING = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String name;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String duty;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String education;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String stockHolding;

    /**
     * Without defaults, an unset field stays null. Readers must handle a null name, duty,
     * education or stockHolding when the message was built with applyDefaults false.
     */
    private CompanyExecutive(Builder builder, boolean applyDefaults) {
        super(builder);
        if (applyDefaults) {
            if (builder.name == null) {
                this.name = DEFAULT_NAME;
            } else {
                this.name = builder.name;
            }
            if (builder.duty == null) {
                this.duty = DEFAULT_DUTY;
            } else {
                this.duty = builder.duty;
            }
            if (builder.education == null) {
                this.education = DEFAULT_EDUCATION;
            } else {
                this.education = builder.education;
            }
            if (builder.stockHolding == null) {
                this.stockHolding = DEFAULT_STOCKHOLDING;
            } else {
                this.stockHolding = builder.stockHolding;
            }
        } else {
            this.name = builder.name;
            this.duty = builder.duty;
            this.education = builder.education;
            this.stockHolding = builder.stockHolding;
        }
    }

    public static final class Builder extends Message.Builder<CompanyExecutive> {

        public String name;

        public String duty;

        public String education;

        public String stockHolding;

        public Builder() {
        }

        /**
         * A null message leaves all four builder fields null; otherwise each string reference is
         * taken from the message.
         */
        public Builder(CompanyExecutive message) {
            super(message);
            if (message == null) {
                return;
            }
            this.name = message.name;
            this.duty = message.duty;
            this.education = message.education;
            this.stockHolding = message.stockHolding;
        }

        /**
         * No field here is required, so build goes straight to the constructor without calling
         * checkRequiredFields.
         */
        public final CompanyExecutive build(boolean applyDefaults) {
            return new CompanyExecutive(this, applyDefaults);
        }
    }
}
