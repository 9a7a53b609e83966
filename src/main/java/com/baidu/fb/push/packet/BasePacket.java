/*
 * Template for push packets: subclasses supply an NS header and a body, and encode joins them into
 * one byte array with the header first.
 */
package com.baidu.fb.push.packet;

import android.util.Log;

import com.baidu.fb.push.nshead.NsheadHeader;

/**
 * 基本包
 *
 */
public abstract class BasePacket implements Packet {
    /**
     * 根据子类实现获取 NS Head 包头
     *
     * @return Ns Head
     */
    protected abstract NsheadHeader createHeader();

    /**
     * 根据子类实现获取 Body 数据部分
     *
     * @return byte data of body
     */
    protected abstract byte[] createBody();

    @Override
    public final byte[] encode() {
        byte[] head = null;
        byte[] body = null;
        byte[] result = null;

        NsheadHeader header = createHeader();

        // A failure while serializing is only logged. If the header bytes could not be produced,
        // encode returns null; a null body yields the 8-byte header alone.
        try {
            head = header.toBytes();
            body = createBody();
        } catch (Exception e) {
            Log.e("AppPush", "Error: Header parse failed!!!");
        }

        if (head == null) {
            return result;
        }

        if (body == null) {
            header.setBodyLength(0);
            result = head;
        } else {
            // Example: an 8-byte header and a 20-byte body give a 28-byte array, with the body
            // starting at offset 8.
            result = new byte[head.length + body.length];
            System.arraycopy(head, 0, result, 0, head.length);
            System.arraycopy(body, 0, result, head.length, body.length);
        }

        return result;
    }
}
