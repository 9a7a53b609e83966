/*
 * Describes a dated content item as a Wire protobuf message with a REQUIRED title, date and time,
 * plus optional contentPath and pdfPath strings. Values are set on the nested Builder. build runs
 * the library's required-field check over those three required fields and then calls the private
 * constructor. The constructor either defaults null fields to an empty string or 0, or copies them
 * as null, depending on the flag given to build.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Content extends Message {

    /**
     * When applyDefaults is true, a builder with title, date and time set but no paths yields
     * contentPath and pdfPath as empty strings. With false, both paths stay null.
     */
    private Content(Content.Builder builder, boolean applyDefaults) {
        super(builder);
        if(applyDefaults) {
            if(builder.title == null) {
                this.title = "";
            } else {
                this.title = builder.title;
            }
            if(builder.date == null) {
                this.date = DEFAULT_DATE;
            } else {
                this.date = builder.date;
            }
            if(builder.time == null) {
                this.time = DEFAULT_TIME;
            } else {
                this.time = builder.time;
            }
            if(builder.contentPath == null) {
                this.contentPath = "";
            } else {
                this.contentPath = builder.contentPath;
            }
            if(builder.pdfPath == null) {
                this.pdfPath = "";
            } else {
                this.pdfPath = builder.pdfPath;
            }
        } else {
            this.title = builder.title;
            this.date = builder.date;
            this.time = builder.time;
            this.contentPath = builder.contentPath;
            this.pdfPath = builder.pdfPath;
        }
    }

    @ProtoField(
            tag = 1,
            label = Message.Label.REQUIRED,
            type = Message.Datatype.STRING
    )
    public final String title;
    /**
     * date and time are plain INT32 values. Their layout is not fixed by this class, and the
     * default for each is 0.
     */
    @ProtoField(
            tag = 2,
            label = Message.Label.REQUIRED,
            type = Message.Datatype.INT32
    )
    public final Integer date;
    @ProtoField(
            tag = 3,
            label = Message.Label.REQUIRED,
            type = Message.Datatype.INT32
    )
    public final Integer time;
    @ProtoField(
            tag = 4,
            type = Message.Datatype.STRING
    )
    public final String contentPath;
    @ProtoField(
            tag = 5,
            type = Message.Datatype.STRING
    )
    public final String pdfPath;

    /**
     * Fallbacks used on the defaulting path: empty strings for text and 0 for date and time.
     */
    public static final String DEFAULT_TITLE = "";
    public static final Integer DEFAULT_DATE = 0;
    public static final Integer DEFAULT_TIME = 0;
    public static final String DEFAULT_CONTENTPATH = "";
    public static final String DEFAULT_PDFPATH = "";

    public static final class Builder extends Message.Builder<Content> {

        public String title;
        public Integer date;
        public Integer time;
        public String contentPath;
        public String pdfPath;

        public Builder() {
        }

        /**
         * Copies all five fields so a modified Content can be rebuilt from an existing one. A null
         * message leaves the builder empty.
         */
        public Builder(Content message) {
            super(message);
            if(message != null) {
                this.title = message.title;
                this.date = message.date;
                this.time = message.time;
                this.contentPath = message.contentPath;
                this.pdfPath = message.pdfPath;
            }
        }

        /**
         * The required-field check runs first regardless of the flag. Three REQUIRED fields are in
         * scope: title, date and time.
         */
        public final Content build(boolean checkRequiredFields) {
            this.checkRequiredFields();
            return new Content(this, checkRequiredFields);
        }
    }
}
