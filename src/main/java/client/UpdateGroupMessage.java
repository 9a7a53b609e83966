/*
 * An immutable Wire protobuf request that applies an action to a group for a channel. It has four
 * REQUIRED fields (channel id, token, group id and action) and an optional app id. build checks
 * the required fields on the Builder before the private constructor copies the values, which maps
 * nulls to DEFAULT_ constants only when read is true.
 */
package client;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@SuppressWarnings("serial")
public final class UpdateGroupMessage extends Message {

    public static final String DEFAULT_CHANNEL_ID = "";
    public static final String DEFAULT_CHANNEL_TOKEN = "";
    public static final String DEFAULT_GROUP_ID = "";
    /**
     * With read true a null action reads as 0.
     */
    public static final Integer DEFAULT_ACTION = 0;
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
     * 群组id
     */
    @ProtoField(tag = 3, type = Datatype.STRING, label = Label.REQUIRED)
    public final String group_id;

    /**
     * 动作类型
     */
    @ProtoField(tag = 4, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer action;

    /**
     * 服务器下发的账号
     */
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String app_id;

    /**
     * In read mode every null becomes its default, so a null app_id becomes DEFAULT_APP_ID. In the
     * other mode nulls are kept, so an absent optional app_id stays visible as null.
     */
    private UpdateGroupMessage(Builder builder, boolean read) {
        super(builder);
        if (read) {
            this.channel_id = builder.channel_id == null ? DEFAULT_CHANNEL_ID : builder.channel_id;
            this.channel_token = builder.channel_token == null ? DEFAULT_CHANNEL_TOKEN
                    : builder.channel_token;
            this.group_id = builder.group_id == null ? DEFAULT_GROUP_ID : builder.group_id;
            this.action = builder.action == null ? DEFAULT_ACTION : builder.action;
            this.app_id = builder.app_id == null ? DEFAULT_APP_ID : builder.app_id;
        } else {
            this.channel_id = builder.channel_id;
            this.channel_token = builder.channel_token;
            this.group_id = builder.group_id;
            this.action = builder.action;
            this.app_id = builder.app_id;
        }
    }

    public static final class Builder extends Message.Builder<UpdateGroupMessage> {

        public String channel_id;
        public String channel_token;
        public String group_id;
        public Integer action;
        public String app_id;

        public Builder() {

        }

        /**
         * A null message gives an empty builder; otherwise all five fields are copied, defaults
         * included.
         */
        public Builder(UpdateGroupMessage message) {
            super(message);
            if (message == null) {
                return;
            }
            this.channel_id = message.channel_id;
            this.channel_token = message.channel_token;
            this.group_id = message.group_id;
            this.action = message.action;
            this.app_id = message.app_id;
        }

        /**
         * The four required fields are checked before constructing, so a failing check leaves no
         * instance behind.
         */
        @Override
        public UpdateGroupMessage build(boolean read) {
            checkRequiredFields();
            return new UpdateGroupMessage(this, read);
        }

    }

}
