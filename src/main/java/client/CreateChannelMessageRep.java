/*
 * An immutable Wire protobuf reply to channel creation, holding the channel id, an error number
 * and an optional app id. The Builder gathers the values, and build checks the REQUIRED channel_id
 * and error_no. The private constructor then copies them, replacing nulls with DEFAULT_ constants
 * when read is true.
 */
package client;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@SuppressWarnings("serial")
public final class CreateChannelMessageRep extends Message {

    public static final String DEFAULT_CHANNEL_ID = "";
    /**
     * Under read mode an absent error_no reads as 0, the same as a sent 0.
     */
    public static final Integer DEFAULT_ERROR_NO = 0;
    public static final String DEFAULT_APP_ID = "";

    /**
     * 唯一id #channel
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String channel_id;

    /**
     * 错误码
     */
    @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer error_no;

    /**
     * 服务器下发的账号
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String app_id;

    private CreateChannelMessageRep(Builder builder, boolean read) {
        super(builder);
        if (read) {
            this.channel_id = builder.channel_id == null ? DEFAULT_CHANNEL_ID : builder.channel_id;
            this.error_no = builder.error_no == null ? DEFAULT_ERROR_NO : builder.error_no;
            this.app_id = builder.app_id == null ? DEFAULT_APP_ID : builder.app_id;
        } else {
            this.channel_id = builder.channel_id;
            this.error_no = builder.error_no;
            this.app_id = builder.app_id;
        }
    }

    public static final class Builder extends Message.Builder<CreateChannelMessageRep> {

        public String channel_id;
        public Integer error_no;
        public String app_id;

        public Builder() {

        }

        /**
         * A null message gives an empty builder; otherwise all three fields are copied.
         */
        public Builder(CreateChannelMessageRep message) {
            super(message);
            if (message == null) {
                return;
            }
            this.channel_id = message.channel_id;
            this.error_no = message.error_no;
            this.app_id = message.app_id;
        }

        /**
         * The required-field check runs on the builder values before the message is constructed.
         */
        @Override
        public CreateChannelMessageRep build(boolean read) {
            checkRequiredFields();
            return new CreateChannelMessageRep(this, read);
        }

    }

}
