/*
 * Builds the createChannel packet the client sends to the push server. It is a
 * CreateChannelMessage with the app id, channel id and token, uid, app version and current network
 * type, serialized once in the constructor behind an NS header with version 1. Null string
 * arguments are sent as empty strings, so no caller-supplied field is null.
 */
package com.baidu.fb.push.packet;

import client.CreateChannelMessage;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.nshead.NsheadHeader;

/**
 * 客户端发送给服务器的 createChannel 协议包
 *
 */
public final class CreateChannelPacket extends BasePacket {

    private NsheadHeader header;
    private byte[] body;

    /**
     * 构造函数，空参数按空字符串(“”)发送
     *
     * @param channelId    channel id
     * @param channelToken token
     * @param uid          uid
     * @param appVersion   客户端的版本号
     */
    public CreateChannelPacket(final String channelId, final String channelToken, final String uid, final String appVersion) {
        CreateChannelMessage.Builder builder = new CreateChannelMessage.Builder();
        builder.app_id = PushConfig.getAppId();
        builder.channel_id = channelId == null ? "" : channelId;
        builder.channel_token = channelToken == null ? "" : channelToken;
        builder.uid = uid == null ? "" : uid;
        builder.app_version = appVersion == null ? "" : appVersion;
        // The network type is read at construction, so the packet reports the connection current
        // when it was built, not when it is sent.
        builder.network_type = LoginHelper.getNetworkType(PushConfig.getAppContext());
        body = builder.build(false).toByteArray();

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
            header.setVersion(1);
            header.setDefaultReserved();
        }
        return header;
    }

    @Override
    protected final byte[] createBody() {
        return body;
    }

}
