/*
 * An immutable protobuf message, serialized by Wire from its ProtoField-annotated fields, that
 * acknowledges one delivered message through twelve optional fields. Values are gathered on the
 * mutable nested Builder and copied into final fields by the private constructor, which build is
 * the only caller of. The read flag passed to build decides whether unset fields stay null or take
 * the matching DEFAULT_ constant. Field tags, not names or declaration order, identify values on
 * the wire, so changing a tag breaks compatibility with peers.
 */
package client;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@SuppressWarnings("serial")
public final class AckMessage extends Message {

    /**
     * The constructor uses these constants only when read is true; a field left null on the
     * builder then reads as its default, so a missing field looks the same as a sent default.
     */
    public static final String DEFAULT_CHANNEL_ID = "";
    public static final Integer DEFAULT_MSG_FROM = 0;
    /**
     * msg_id and msg_gen_time are UINT64 on the wire but held in a signed Long, so values above
     * Long.MAX_VALUE show up as negative numbers in Java.
     */
    public static final Long DEFAULT_MSG_ID = 0L;
    public static final Integer DEFAULT_MSG_TYPE = 0;
    public static final Long DEFAULT_MSG_GEN_TIME = 0L;
    public static final String DEFAULT_MSG_GROUP_ID = "";
    public static final Integer DEFAULT_DEVICE_NET_TYPE = 0;
    public static final Integer DEFAULT_MSG_CMD = 0;
    public static final String DEFAULT_VERSION = "";
    public static final Integer DEFAULT_STATUS = 0;
    public static final String DEFAULT_KEY = "";
    public static final String DEFAULT_APP_ID = "";

    /**
     * 消息接收方的channel_id
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String channel_id;

    /*
     * 消息来源方
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer msg_from;

    /**
     * 每个ack对应消息id
     */
    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long msg_id;

    /**
     * 和消息一致的msg_type
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer msg_type;

    /**
     * 发送消息时形成的时间戳
     */
    @ProtoField(tag = 5, type = Datatype.UINT64)
    public final Long msg_gen_time;

    /*
     * 可选
     * 如果消息为群组消息的时候，设置此字段
     */
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String msg_group_id;

    /*
     * 用户的设备的网络类型
     */
    @ProtoField(tag = 7, type = Datatype.INT32)
    public final Integer device_net_type;

    /**
     * 协议对应的命令
     */
    @ProtoField(tag = 8, type = Datatype.INT32)
    public final Integer msg_cmd;

    /**
     * 协议的版本信息
     */
    @ProtoField(tag = 9, type = Datatype.STRING)
    public final String version;

    /**
     * 服务接收消息的返回码
     */
    @ProtoField(tag = 10, type = Datatype.INT32)
    public final Integer status;

    /**
     * 返回结果的校验值
     */
    @ProtoField(tag = 11, type = Datatype.STRING)
    public final String key;

    /**
     * 服务器alloc给接入端的账号
     */
    @ProtoField(tag = 12, type = Datatype.STRING)
    public final String app_id;

    /**
     * Copies every builder field after super(builder), which Java requires first. With read true
     * each null becomes its DEFAULT_ constant, so a null msg_id becomes 0L and a null version
     * becomes DEFAULT_VERSION. With read false nulls are kept, which lets callers tell an absent
     * field from a zero.
     */
    private AckMessage(Builder builder, boolean read) {
        super(builder);
        if (read) {
            this.channel_id = builder.channel_id == null ? DEFAULT_CHANNEL_ID : builder.channel_id;
            this.msg_from = builder.msg_from == null ? DEFAULT_MSG_FROM : builder.msg_from;
            this.msg_id = builder.msg_id == null ? DEFAULT_MSG_ID : builder.msg_id;
            this.msg_type = builder.msg_type == null ? DEFAULT_MSG_TYPE : builder.msg_type;
            this.msg_gen_time = builder.msg_gen_time == null ? DEFAULT_MSG_GEN_TIME
                    : builder.msg_gen_time;
            this.msg_group_id = builder.msg_group_id == null ? DEFAULT_MSG_GROUP_ID
                    : builder.msg_group_id;
            this.device_net_type = builder.device_net_type == null ? DEFAULT_DEVICE_NET_TYPE
                    : builder.device_net_type;
            this.msg_cmd = builder.msg_cmd == null ? DEFAULT_MSG_CMD : builder.msg_cmd;
            this.version = builder.version == null ? DEFAULT_VERSION : builder.version;
            this.status = builder.status == null ? DEFAULT_STATUS : builder.status;
            this.key = builder.key == null ? DEFAULT_KEY : builder.key;
            this.app_id = builder.app_id == null ? DEFAULT_APP_ID : builder.app_id;
        } else {
            this.channel_id = builder.channel_id;
            this.msg_from = builder.msg_from;
            this.msg_id = builder.msg_id;
            this.msg_type = builder.msg_type;
            this.msg_gen_time = builder.msg_gen_time;
            this.msg_group_id = builder.msg_group_id;
            this.device_net_type = builder.device_net_type;
            this.msg_cmd = builder.msg_cmd;
            this.version = builder.version;
            this.status = builder.status;
            this.key = builder.key;
            this.app_id = builder.app_id;
        }
    }

    /**
     * Builder fields are public and mutable, so callers set them directly and then call build. A
     * builder can build several messages, and each one takes the values held at its own build
     * call.
     */
    public static final class Builder extends Message.Builder<AckMessage> {

        public String channel_id;
        public Integer msg_from;
        public Long msg_id;
        public Integer msg_type;
        public Long msg_gen_time;
        public String msg_group_id;
        public Integer device_net_type;
        public Integer msg_cmd;
        public String version;
        public Integer status;
        public String key;
        public String app_id;

        public Builder() {

        }

        /**
         * Copy constructor for editing an existing message. A null message returns early and
         * leaves every field null, as the no-arg constructor does. A message built with read true
         * copies over its filled-in defaults, so its original nulls cannot be recovered.
         */
        public Builder(AckMessage message) {
            super(message);
            if (message == null) {
                return;
            }
            this.channel_id = message.channel_id;
            this.msg_from = message.msg_from;
            this.msg_id = message.msg_id;
            this.msg_type = message.msg_type;
            this.msg_gen_time = message.msg_gen_time;
            this.msg_group_id = message.msg_group_id;
            this.device_net_type = message.device_net_type;
            this.msg_cmd = message.msg_cmd;
            this.version = message.version;
            this.status = message.status;
            this.key = message.key;
            this.app_id = message.app_id;
        }

        /**
         * No field here is labelled REQUIRED, and build runs no required-field check, so any mix
         * of nulls builds.
         */
        @Override
        public AckMessage build(boolean read) {
            return new AckMessage(this, read);
        }
    }
}
