/*
 * An immutable Wire protobuf message carrying a channel id and token plus an optional network
 * type, uid, app version and app id. The nested Builder collects the values, build checks the two
 * REQUIRED fields, and the private constructor copies them into final fields. It substitutes
 * DEFAULT_ constants for nulls only when read is true.
 */
package client;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import common.NetworkType;

@SuppressWarnings("serial")
public final class CreateChannelMessage extends Message {

    public static final String DEFAULT_CHANNEL_ID = "";
    public static final String DEFAULT_CHANNEL_TOKEN = "";
    /**
     * The enum field falls back to NetworkType.UNKNOWN instead of null when read is true.
     */
    public static final NetworkType DEFAULT_NETWORK_TYPE = NetworkType.UNKNOWN;
    public static final String DEFAULT_UID = "";
    public static final String DEFAULT_APP_VERSION = "";
    public static final String DEFAULT_APP_ID = "";

    /**
     * 唯一id #channel
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String channel_id;

    /**
     * 身份验证 不能为空
     */
    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
    public final String channel_token;

    /**
     * 网络类型
     */
    @ProtoField(tag = 3, type = Datatype.ENUM)
    public final NetworkType network_type;

    /**
     * 用户ID
     */
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String uid;

    /**
     * 应用版本
     */
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String app_version;

    /**
     * 服务器下发的账号
     */
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String app_id;

    /**
     * With read true nulls map to defaults, so a null uid becomes DEFAULT_UID. With read false
     * nulls are kept, so an unset network_type stays distinguishable from UNKNOWN.
     */
    private CreateChannelMessage(Builder builder, boolean read) {
        super(builder);
        if (read) {
            this.channel_id = builder.channel_id == null ? DEFAULT_CHANNEL_ID : builder.channel_id;
            this.channel_token = builder.channel_token == null ? DEFAULT_CHANNEL_TOKEN
                    : builder.channel_token;
            this.network_type = builder.network_type == null ? DEFAULT_NETWORK_TYPE
                    : builder.network_type;
            this.uid = builder.uid == null ? DEFAULT_UID : builder.uid;
            this.app_version = builder.app_version == null ? DEFAULT_APP_VERSION
                    : builder.app_version;
            this.app_id = builder.app_id == null ? DEFAULT_APP_ID : builder.app_id;
        } else {
            this.channel_id = builder.channel_id;
            this.channel_token = builder.channel_token;
            this.network_type = builder.network_type;
            this.uid = builder.uid;
            this.app_version = builder.app_version;
            this.app_id = builder.app_id;
        }
    }

    public static final class Builder extends Message.Builder<CreateChannelMessage> {

        public String channel_id;
        public String channel_token;
        public NetworkType network_type;
        public String uid;
        public String app_version;
        public String app_id;

        public Builder() {

        }

        /**
         * A null message returns early and yields an empty builder. Otherwise all six fields are
         * copied, including any defaults that a read-mode build filled in.
         */
        public Builder(CreateChannelMessage message) {
            super(message);
            if (message == null) {
                return;
            }
            this.channel_id = message.channel_id;
            this.channel_token = message.channel_token;
            this.network_type = message.network_type;
            this.uid = message.uid;
            this.app_version = message.app_version;
            this.app_id = message.app_id;
        }

        /**
         * The required check on channel_id and channel_token runs against the builder before the
         * constructor, so a failing check stops build before any instance exists.
         */
        @Override
        public CreateChannelMessage build(boolean read) {
            checkRequiredFields();
            return new CreateChannelMessage(this, read);
        }

    }

}
