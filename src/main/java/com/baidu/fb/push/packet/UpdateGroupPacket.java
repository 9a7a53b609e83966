/*
 * Builds the group update packet the client sends to the push server: an UpdateGroupMessage
 * serialized in the constructor behind an NS header with version 6. The header's body length is
 * set to the serialized size.
 */
package com.baidu.fb.push.packet;

import client.UpdateGroupMessage;

import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.nshead.NsheadHeader;

/**
 * 客户端发送给服务器的更新group协议包
 *
 */
public final class UpdateGroupPacket extends BasePacket {

    private NsheadHeader header = null;
    private byte[] body = null;

    /**
     * 构造函数
     *
     * @param channelId    渠道Id
     * @param channelToken 特定渠道token
     * @param groupId      分组标识
     * @param type         操作类型，0 或 1
     */
    public UpdateGroupPacket(final String channelId, final String channelToken, final String groupId, final int type) {
        // Only action values 0 and 1 are accepted, and anything else fails before the message is
        // built. Unlike CreateChannelPacket, null strings go to the builder unchanged.
        if (type != 0 && 1 != type) {
            throw new IllegalArgumentException("type must be 0 or 1!!!");
        }

        UpdateGroupMessage.Builder builder = new UpdateGroupMessage.Builder();
        builder.app_id = PushConfig.getAppId();
        builder.channel_id = channelId;
        builder.channel_token = channelToken;
        builder.group_id = groupId;
        builder.action = type;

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
            header.setVersion(6);
            header.setDefaultReserved();
        }
        return header;
    }

    @Override
    protected final byte[] createBody() {
        return body;
    }
}
