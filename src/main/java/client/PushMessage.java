/*
 * An immutable Wire protobuf message that delivers one push to a channel. It has a required
 * channel id and message id, plus optional ack and notification values, type, title, content,
 * group, extra info, creation time, message type and app id. Callers fill the public fields of the
 * nested Builder and call build, which checks the two REQUIRED fields and hands the builder to the
 * private constructor. The constructor copies each field and, when read is true, puts the matching
 * DEFAULT_ constant in place of every null.
 */
package client;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@SuppressWarnings("serial")
public final class PushMessage extends Message {

    public static final String DEFAULT_CHANNEL_ID = "";
    public static final Long DEFAULT_MESSAGE_ID = 0L;
    /**
     * With read true, ack and notification read as 0 when unset, so they cannot be told apart from
     * an explicit 0.
     */
    public static final Integer DEFAULT_ACK = 0;
    public static final Integer DEFAULT_NOTIFICATION = 0;
    public static final Integer DEFAULT_TYPE = 0;
    public static final String DEFAULT_TITLE = "";
    public static final String DEFAULT_CONTENT = "";
    public static final String DEFAULT_GROUP_ID = "";
    public static final String DEFAULT_EXTRA_INFO = "";
    /**
     * create_time and message_id are UINT64 held in a signed Long, so values above Long.MAX_VALUE
     * appear negative.
     */
    public static final Long DEFAULT_CREATE_TIME = 0L;
    public static final Integer DEFAULT_MSG_TYPE = 0;
    public static final String DEFAULT_APP_ID = "";

    /**
     * 唯一id #channel 必填项
     */
    @ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
    public final String channel_id;

    /**
     * 消息id
     */
    @ProtoField(tag = 2, type = Datatype.UINT64, label = Label.REQUIRED)
    public final Long message_id;

    /**
     * 是否回复ack
     */
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer ack;

    /**
     * 是否需要状态栏提示
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer notification;

    /**
     * 类型
     */
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer type;

    /**
     * 消息标题
     */
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String title;

    /**
     * 消息内容
     */
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String content;

    /**
     * 群组id
     */
    @ProtoField(tag = 8, type = Datatype.STRING)
    public final String group_id;

    /**
     * 扩展消息
     */
    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String extra_info;

    /**
     * 消息创建时间
     */
    @ProtoField(tag = 10, type = Datatype.UINT64)
    public final Long create_time;

    /**
     * 消息的类型
     */
    @ProtoField(tag = 11, type = Datatype.INT32)
    public final Integer msg_type;

    /**
     * 服务器下发的账号
     */
    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String app_id;

    /**
     * Example: take a builder with only channel_id and message_id set. Built with read true, title
     * and content become DEFAULT_TITLE and DEFAULT_CONTENT and create_time becomes 0L. Built with
     * read false, those fields stay null. In both cases channel_id and message_id come straight
     * from the builder.
     */
    private PushMessage(Builder builder, boolean read) {
        super(builder);
        if (read) {
            this.channel_id = builder.channel_id == null ? DEFAULT_CHANNEL_ID : builder.channel_id;
            this.message_id = builder.message_id == null ? DEFAULT_MESSAGE_ID : builder.message_id;
            this.ack = builder.ack == null ? DEFAULT_ACK : builder.ack;
            this.notification = builder.notification == null ? DEFAULT_NOTIFICATION
                    : builder.notification;
            this.type = builder.type == null ? DEFAULT_TYPE : builder.type;
            this.title = builder.title == null ? DEFAULT_TITLE : builder.title;
            this.content = builder.content == null ? DEFAULT_CONTENT : builder.content;
            this.group_id = builder.group_id == null ? DEFAULT_GROUP_ID : builder.group_id;
            this.extra_info = builder.extra_info == null ? DEFAULT_EXTRA_INFO : builder.extra_info;
            this.create_time = builder.create_time == null ? DEFAULT_CREATE_TIME
                    : builder.create_time;
            this.msg_type = builder.msg_type == null ? DEFAULT_MSG_TYPE : builder.msg_type;
            this.app_id = builder.app_id == null ? DEFAULT_APP_ID : builder.app_id;
        } else {
            this.channel_id = builder.channel_id;
            this.message_id = builder.message_id;
            this.ack = builder.ack;
            this.notification = builder.notification;
            this.type = builder.type;
            this.title = builder.title;
            this.content = builder.content;
            this.group_id = builder.group_id;
            this.extra_info = builder.extra_info;
            this.create_time = builder.create_time;
            this.msg_type = builder.msg_type;
            this.app_id = builder.app_id;
        }
    }

    /**
     * type and msg_type are separate fields with tags 5 and 11 and are copied independently, so
     * setting one leaves the other unset.
     */
    public static final class Builder extends Message.Builder<PushMessage> {

        public String channel_id;
        public Long message_id;
        public Integer ack;
        public Integer notification;
        public Integer type;
        public String title;
        public String content;
        public String group_id;
        public String extra_info;
        public Long create_time;
        public Integer msg_type;
        public String app_id;

        public Builder() {

        }

        /**
         * A null message returns an empty builder. Otherwise all twelve fields are copied, so a
         * read-mode message yields a builder that holds defaults instead of nulls.
         */
        public Builder(PushMessage message) {
            super(message);
            if (message == null) {
                return;
            }
            this.channel_id = message.channel_id;
            this.message_id = message.message_id;
            this.ack = message.ack;
            this.notification = message.notification;
            this.type = message.type;
            this.title = message.title;
            this.content = message.content;
            this.group_id = message.group_id;
            this.extra_info = message.extra_info;
            this.create_time = message.create_time;
            this.msg_type = message.msg_type;
            this.app_id = message.app_id;
        }

        /**
         * The required check on channel_id and message_id runs before the constructor, so no
         * instance is made when it fails.
         */
        @Override
        public PushMessage build(boolean read) {
            checkRequiredFields();
            return new PushMessage(this, read);
        }
    }
}
