/*
 * Builds the acknowledgement the client sends back for a received push message: an NS header with
 * version 3 followed by the serialized AckMessage. It can wrap a ready AckMessage, or assemble one
 * from a channel id, a PushMsg and app settings from PushConfig. Either way the constructor
 * serializes the body once and sets the header's body length to match, so encode in BasePacket
 * only joins the two.
 */
package com.baidu.fb.push.packet;

import android.text.TextUtils;

import client.AckMessage;

import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.nshead.NsheadHeader;
import com.baidu.fb.push.rcvmsg.PushMsg;

import common.NetworkType;

import org.json.JSONObject;

/**
 * 客户端发给服务器的 ack 包
 *
 */
public final class AckPacket extends BasePacket {

    /**
     * Created lazily by createHeader and then reused, so the length set in the constructor is the
     * one encode writes.
     */
    private NsheadHeader header = null;
    private byte[] body = null;
    private AckMessage ackMessage = null;

    /**
     * @param ackMessage message
     */
    public AckPacket(final AckMessage ackMessage) {
        if (ackMessage == null) {
            throw new IllegalArgumentException("ackMessage must not be null!!!");
        }

        this.ackMessage = ackMessage;

        body = this.ackMessage.toByteArray();

        if (body != null) {
            this.createHeader().setBodyLength(body.length);
        } else {
            this.createHeader().setBodyLength(0);
        }
    }

    /**
     * @param channelId 渠道Id
     * @param pushMsg   推送消息
     * @param status    标志位
     */
    public AckPacket(final String channelId, final PushMsg pushMsg, final int status) {
        if (TextUtils.isEmpty(channelId) || pushMsg == null) {
            throw new IllegalArgumentException("type must be 0 or 1!!!");
        }

        AckMessage.Builder builder = new AckMessage.Builder();
        builder.app_id = PushConfig.getAppId();
        builder.channel_id = channelId;
        builder.msg_id = pushMsg.getMsgId();
        builder.msg_from = pushMsg.getStatus();
        builder.msg_type = pushMsg.getRecvLimit();
        builder.msg_gen_time = pushMsg.getTimestamp();
        builder.msg_group_id = pushMsg.getTitle();
        builder.msg_cmd = 0;
        builder.version = PushConfig.getAppVersionName();
        builder.status = status;

        // Maps the network type to a numeric code: UNKNOWN is 0, WIFI is 1, and every other type
        // is 2.
        if (pushMsg.getNetworkType() == NetworkType.UNKNOWN) {
            builder.device_net_type = 0;
        } else if (pushMsg.getNetworkType() == NetworkType.WIFI) {
            builder.device_net_type = 1;
        } else {
            builder.device_net_type = 2;
        }

        // The optional cmd and key come from the message's JSON extra. If extra is not valid JSON,
        // the exception is swallowed, leaving msg_cmd at 0 and key unset. A missing cmd also gives
        // 0 through optInt, and a missing key gives an empty string.
        try {
            String extra = pushMsg.getExtra();
            JSONObject json = new JSONObject(extra);
            builder.msg_cmd = json.optInt("cmd");
            builder.key = json.optString("key");
        } catch (Exception e) {
            // do nothing
        }

        ackMessage = builder.build(false);
        body = ackMessage.toByteArray();

        if (body != null) {
            this.createHeader().setBodyLength(body.length);
        } else {
            this.createHeader().setBodyLength(0);
        }
    }

    @Override
    protected final NsheadHeader createHeader() {
        if (header == null) {
            header = new NsheadHeader();
            header.setDefaultProvider();
            header.setVersion(3);
            header.setDefaultReserved();
        }
        return header;
    }

    @Override
    protected final byte[] createBody() {
        return body;
    }

    /**
     * get ackMessage
     *
     * @return AckMessage
     */
    public AckMessage getAckMessage() {
        return ackMessage;
    }
}
