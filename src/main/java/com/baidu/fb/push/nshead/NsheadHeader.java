/*
 * Holds the fixed 8-byte header that precedes each push packet body: four 16-bit fields (provider,
 * version, body length, reserved) in little-endian order. Packets build it with the no-arg
 * constructor, set defaults and a body length, and then call toBytes. The byte-array constructor
 * parses the same layout back.
 */
package com.baidu.fb.push.nshead;

import com.baidu.fb.activity.login.LoginHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Nshead header
 *
 */
public final class NsheadHeader {
    private int provider;
    private int version;
    private int bodyLength;
    private int reserved;

    /**
     * 构造函数
     */
    public NsheadHeader() {
    }

    /**
     * 构造函数
     *
     * @param data 请求数据
     */
    public NsheadHeader(final byte[] data) {
        // data must be exactly 8 bytes: a longer array overflows the buffer on put, and a shorter
        // one underflows on the fourth getShort.
        ByteBuffer b = ByteBuffer.allocate(8); //Nshaed Header Size
        b.order(ByteOrder.LITTLE_ENDIAN);
        b.put(data);
        b.flip();
        provider = LoginHelper.toUnsigned(b.getShort());
        version = LoginHelper.toUnsigned(b.getShort());
        bodyLength = LoginHelper.toUnsigned(b.getShort());
        reserved = LoginHelper.toUnsigned(b.getShort());
    }

    /**
     * 获得指定的BD数据包内的body 长度
     */
    public long getBodyLength() {
        return bodyLength;
    }

    /**
     * @param version 设置请求数据内的数据的版本号
     */
    public void setVersion(final int version) {
        this.version = version;
    }

    /**
     * 设置数据包内Body的 长度
     *
     * @param bodyLength 数据包内body的 长度
     */
    public void setBodyLength(final long bodyLength) {
        // The header field is 16 bits wide when written, so only lengths up to 65535 fit.
        this.bodyLength = (int) bodyLength;
    }

    /**
     * @return header 包的 字节数组
     */
    public byte[] toBytes() {
        // Example: version 3 and body length 300 give bytes 03 00 at offsets 2-3 and 2C 01 at
        // offsets 4-5, low byte first. Any failure while converting a field is rethrown as a
        // RuntimeException.
        ByteBuffer b = ByteBuffer.allocate(8);
        b.order(ByteOrder.LITTLE_ENDIAN);
        try {
            b.putShort(LoginHelper.toShort(provider));
            b.putShort(LoginHelper.toShort(version));
            b.putShort(LoginHelper.toShort(bodyLength));
            b.putShort(LoginHelper.toShort(reserved));
        } catch (Exception e) {
            throw new RuntimeException("Nshead to byte[] failed", e);
        }
        return b.array();
    }

    /**
     * 设置默认的 provider
     */
    public void setDefaultProvider() {
        provider = 2;
    }

    /**
     * @return 获取代表版本的参数
     */
    public int getVersion() {
        return version;
    }

    /**
     * 设置默认的 reserved
     */
    public void setDefaultReserved() {
        reserved = 2;
    }

}
