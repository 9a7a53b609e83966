/*
 * Supplies a constant 4-byte prefix: two little-endian 16-bit values built once in a static
 * initializer. Every encode call returns that same shared array.
 */
package com.baidu.fb.push.packet;

import com.baidu.fb.activity.login.LoginHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * packet Prefix
 *
 */
public final class PacketPrefix implements Packet {
    private static byte[] prefix = null;

    static {
        final ByteBuffer b = ByteBuffer.allocate(4);
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.putShort(LoginHelper.toShort(2));
        b.putShort(LoginHelper.toShort(255));
        prefix = b.array();
    }

    @Override
    public byte[] encode() {
        return prefix;
    }
}
