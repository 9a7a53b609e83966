/*
 * Defines an immutable Wire protobuf message of nine optional fields: five strings, a float price,
 * two int32 values guessvalue and guessresult, and an int64 createtime. Messages of this type are
 * the elements of the repeated list in GuessHistory. The nested Builder collects values, and
 * build(useDefaults) passes it straight to the private constructor, which either substitutes the
 * DEFAULT_ constant for each null field or keeps the null. No field is REQUIRED, so no check comes
 * before construction.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GuessList extends Message {

    /**
     * Zero-value defaults for each field's type, read only when useDefaults is true.
     */
    public static final String DEFAULT_SOURCENAME = "";
    public static final String DEFAULT_SOURCEID = "";
    public static final String DEFAULT_DATETIME = "";
    public static final String DEFAULT_SOURCETYPE = "";
    public static final String DEFAULT_SOURCEEXT = "";
    public static final Float DEFAULT_PRICE = 0.0F;
    public static final Integer DEFAULT_GUESSVALUE = 0;
    public static final Integer DEFAULT_GUESSRESULT = 0;
    public static final Long DEFAULT_CREATETIME = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String sourceName;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String sourceId;

    /**
     * datetime is a STRING while createtime is an INT64, so the two are stored in different forms
     * and nothing in this message converts one into the other.
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String datetime;

    /**
     * FLOAT is 32-bit single precision, so a price with more than about seven significant digits
     * loses precision.
     */
    @ProtoField(tag = 4, type = Message.Datatype.FLOAT)
    public final Float price;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer guessvalue;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer guessresult;

    @ProtoField(tag = 7, type = Message.Datatype.INT64)
    public final Long createtime;

    /**
     * Tags one to nine each appear once here; a new field needs an unused tag, and renumbering an
     * existing one breaks reading data encoded earlier.
     */
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String sourcetype;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String sourceExt;

    /**
     * Example with useDefaults true: sourceName set and price and createtime null give price 0.0F
     * and createtime 0L, with sourceName kept; with false, price and createtime stay null.
     */
    private GuessList(Builder builder, boolean useDefaults) {
        super(builder);
        if (useDefaults) {
            if (builder.sourceName == null) {
                this.sourceName = DEFAULT_SOURCENAME;
            } else {
                this.sourceName = builder.sourceName;
            }
            if (builder.sourceId == null) {
                this.sourceId = DEFAULT_SOURCEID;
            } else {
                this.sourceId = builder.sourceId;
            }
            if (builder.datetime == null) {
                this.datetime = DEFAULT_DATETIME;
            } else {
                this.datetime = builder.datetime;
            }
            if (builder.price == null) {
                this.price = DEFAULT_PRICE;
            } else {
                this.price = builder.price;
            }
            if (builder.guessvalue == null) {
                this.guessvalue = DEFAULT_GUESSVALUE;
            } else {
                this.guessvalue = builder.guessvalue;
            }
            if (builder.guessresult == null) {
                this.guessresult = DEFAULT_GUESSRESULT;
            } else {
                this.guessresult = builder.guessresult;
            }
            if (builder.createtime == null) {
                this.createtime = DEFAULT_CREATETIME;
            } else {
                this.createtime = builder.createtime;
            }
            if (builder.sourcetype == null) {
                this.sourcetype = DEFAULT_SOURCETYPE;
            } else {
                this.sourcetype = builder.sourcetype;
            }
            if (builder.sourceExt == null) {
                this.sourceExt = DEFAULT_SOURCEEXT;
            } else {
                this.sourceExt = builder.sourceExt;
            }
        } else {

            // No substitution in this branch, so each unset field, the boxed numbers included,
            // stays null.
            this.sourceName = builder.sourceName;

            this.sourceId = builder.sourceId;

            this.datetime = builder.datetime;

            this.price = builder.price;

            this.guessvalue = builder.guessvalue;

            this.guessresult = builder.guessresult;

            this.createtime = builder.createtime;

            this.sourcetype = builder.sourcetype;

            this.sourceExt = builder.sourceExt;
        }
    }

    public static final class Builder extends Message.Builder<GuessList> {

        public String sourceName;
        public String sourceId;
        public String datetime;
        public Float price;
        public Integer guessvalue;
        public Integer guessresult;
        public Long createtime;
        public String sourcetype;
        public String sourceExt;

        public Builder() {
        }

        /**
         * A null message returns early after super, leaving all nine fields null; every field is a
         * string or a boxed number, so each is assigned directly.
         */
        public Builder(GuessList message) {
            super(message);
            if (message == null) return;
            this.sourceName = message.sourceName;
            this.sourceId = message.sourceId;
            this.datetime = message.datetime;
            this.price = message.price;
            this.guessvalue = message.guessvalue;
            this.guessresult = message.guessresult;
            this.createtime = message.createtime;
            this.sourcetype = message.sourcetype;
            this.sourceExt = message.sourceExt;
        }

        @Override
        public final GuessList build(boolean useDefaults) {
            return new GuessList(this, useDefaults);
        }

    }

}
