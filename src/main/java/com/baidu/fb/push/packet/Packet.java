package com.baidu.fb.push.packet;

/**
 * 协议包
 *
 */
public interface Packet {

    /**
     * Encode packet
     *
     * @return byte data of packet
     */
    byte[] encode();

}
