/*
 * Holds selectId and selectName as a Wire protobuf message with two optional string fields.
 * Callers fill the nested Builder and call build(checkRequired), which goes straight to the
 * private constructor. There the flag only decides whether a null string becomes empty or stays
 * null.
 */
package dalberen.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class DetailConf extends Message {

    public static final String DEFAULT_SELECTID = "";
    public static final String DEFAULT_SELECTNAME = "";

    /**
     * Both fields are optional; no field in this class is labelled REQUIRED.
     */
    @ProtoField(type = Message.Datatype.STRING, tag = 1)
    public final String selectId;

    @ProtoField(type = Message.Datatype.STRING, tag = 2)
    public final String selectName;

    private DetailConf(Builder builder, boolean checkRequired) {
        super(builder);

        if (checkRequired) {
            if (builder.selectId == null) {
                this.selectId = DEFAULT_SELECTID;
            } else {
                this.selectId = builder.selectId;
            }

            if (builder.selectName == null) {
                this.selectName = DEFAULT_SELECTNAME;
            } else {
                this.selectName = builder.selectName;
            }
        } else {
            this.selectId = builder.selectId;
            this.selectName = builder.selectName;
        }
    }

    public static final class Builder extends Message.Builder<DetailConf> {

        public String selectId;
        public String selectName;

        public Builder() {
            super();
        }

        public Builder(DetailConf message) {
            super(message);
            if (message != null) {
                this.selectId = message.selectId;
                this.selectName = message.selectName;
            }
        }

        /**
         * No checkRequiredFields call comes before construction, and no field in the class is
         * labelled REQUIRED.
         */
        @Override
        public DetailConf build(boolean checkRequired) {
            return new DetailConf(this, checkRequired);
        }
    }
}
