/*
 * An immutable Wire protobuf reply to a group update. It carries the channel id, error number and
 * action as REQUIRED fields, and group id, group name and app id as optional ones. Values go from
 * the public fields of the nested Builder through build, which checks the required ones. They end
 * in the private constructor, which copies them and replaces nulls with DEFAULT_ constants when
 * read is true.
 */
package client;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@SuppressWarnings("serial")
public final class UpdateGroupMessageRep extends Message {

    public static final String DEFAULT_CHANNEL_ID = "";
    public static final Integer DEFAULT_ERROR_NO = 0;
    public static final String DEFAULT_GROUP_ID = "";
    /**
     * With read true, an unset group_id or group_name reads as DEFAULT_GROUP_ID or
     * DEFAULT_GROUP_NAME, which matches a reply that sent those values.
     */
    public static final String DEFAULT_GROUP_NAME = "";
    public static final Integer DEFAULT_ACTION = 0;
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
     * 群组id
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String group_id;

    /**
     * 群组名称
     */
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String group_name;

    /**
     * 动作类型
     */
    @ProtoField(tag = 5, type = Datatype.INT32, label = Label.REQUIRED)
    public final Integer action;

    /**
     * 服务器下发的账号
     */
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String app_id;

    /**
     * Fields are copied independently, and nothing checks group_name against group_id, so either
     * one may be set without the other.
     */
    private UpdateGroupMessageRep(Builder builder, boolean read) {
        super(builder);
        if (read) {
            this.channel_id = builder.channel_id == null ? DEFAULT_CHANNEL_ID : builder.channel_id;
            this.error_no = builder.error_no == null ? DEFAULT_ERROR_NO : builder.error_no;
            this.group_id = builder.group_id == null ? DEFAULT_GROUP_ID : builder.group_id;
            this.group_name = builder.group_name == null ? DEFAULT_GROUP_NAME : builder.group_name;
            this.action = builder.action == null ? DEFAULT_ACTION : builder.action;
            this.app_id = builder.app_id == null ? DEFAULT_APP_ID : builder.app_id;
        } else {
            this.channel_id = builder.channel_id;
            this.error_no = builder.error_no;
            this.group_id = builder.group_id;
            this.group_name = builder.group_name;
            this.action = builder.action;
            this.app_id = builder.app_id;
        }
    }

    public static final class Builder extends Message.Builder<UpdateGroupMessageRep> {

        public String channel_id;
        public Integer error_no;
        public String group_id;
        public String group_name;
        public Integer action;
        public String app_id;

        public Builder() {

        }

        /**
         * A null message gives an empty builder. Otherwise all six fields are copied, carrying any
         * defaults a read-mode build filled in.
         */
        public Builder(UpdateGroupMessageRep message) {
            super(message);
            if (message == null) {
                return;
            }
            this.channel_id = message.channel_id;
            this.error_no = message.error_no;
            this.group_id = message.group_id;
            this.group_name = message.group_name;
            this.action = message.action;
            this.app_id = message.app_id;
        }

        /**
         * The required-field check on channel_id, error_no and action runs on the builder before
         * construction, so a failed check yields no message.
         */
        @Override
        public UpdateGroupMessageRep build(boolean read) {
            checkRequiredFields();
            return new UpdateGroupMessageRep(this, read);
        }

    }

}
