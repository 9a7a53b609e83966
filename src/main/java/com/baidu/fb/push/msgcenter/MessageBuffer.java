/*
 * Splits the socket byte stream into packets and dispatches each one. Each packet is an 8-byte
 * nshead header followed by a body whose length the header gives; 4-byte packets marked 0xFF are
 * skipped instead. Bytes of an incomplete trailing packet stay in pendingBytes and are put in
 * front of the next chunk, and PushEngine clears them on each new connection.
 */
package com.baidu.fb.push.msgcenter;

import android.util.Log;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.nshead.NsheadHeader;
import com.baidu.fb.push.rcvmsg.ReceiveMsg;

/**
 * 接收消息缓存
 */
public final class MessageBuffer {

    private byte[] pendingBytes = null;
    /**
     * Counts parse failures in a row, across calls; each successful parse resets it.
     */
    private int failCount = 0;

    public final void clear() {
        pendingBytes = null;
    }

    public final void onData(final byte[] receiveBytes) {
        byte[] buffer = receiveBytes;
        // Example: 5 pending bytes and a 20-byte chunk give a 25-byte buffer. An empty chunk with
        // bytes pending returns below and keeps the pending bytes.
        if (pendingBytes != null && pendingBytes.length != 0) {
            if (receiveBytes == null || receiveBytes.length == 0) {
                buffer = null;
            } else {
                final byte[] newBytes = new byte[pendingBytes.length
                        + receiveBytes.length];
                System.arraycopy(pendingBytes, 0, newBytes, 0,
                        pendingBytes.length);
                System.arraycopy(receiveBytes, 0, newBytes,
                        pendingBytes.length, receiveBytes.length);
                buffer = newBytes;
            }
        }
        if (buffer == null || buffer.length == 0) {
            Log.w("BaiduFbPush", "Receive data is null!!!");
            return;
        }
        for (int index = 0; index < buffer.length;) {
            // 数据不完整，缓存剩余字节
            if (buffer.length < index + 4) {
                pendingBytes = new byte[buffer.length - index];
                System.arraycopy(buffer, index, pendingBytes, 0,
                        pendingBytes.length);
                break;
            }
            // 类型为0xFF的4字节包，直接跳过
            boolean mqMsg = LoginHelper.toUnsigned(LoginHelper
                    .readShortLittleEndian(buffer, index + 2)) == 0xFF;
            // The unsigned little-endian short at offset 2 of these 4 bytes decides this case;
            // 0xFF there marks a 4-byte packet with nothing to dispatch.
            if (mqMsg) {
                index += 4;
                pendingBytes = null;
                continue;
            }
            if (index + 8 > buffer.length) {
                // 包头不完整
                pendingBytes = new byte[buffer.length - index];
                System.arraycopy(buffer, index, pendingBytes, 0,
                        pendingBytes.length);
                break;
            }
            final NsheadHeader nshead = new NsheadHeader(LoginHelper
                    .copyByteRange(buffer, index, 8));
            // Example: a body length of 12 makes a 20-byte packet. If only 15 bytes remain from
            // index, all 15 are kept for the next call.
            final int packetLength = 8
                    + (int) nshead.getBodyLength();
            if (index + packetLength > buffer.length) {
                // 包体不完整
                pendingBytes = new byte[buffer.length - index];
                System.arraycopy(buffer, index, pendingBytes, 0,
                        pendingBytes.length);
                break;
            } else {
                byte[] body = null;
                body = LoginHelper.copyByteRange(buffer, index
                        + 8,
                        (int) nshead.getBodyLength());

                // 解系列化message
                final ReceiveMsg msg = LoginHelper.parsePushMsg(
                        nshead.getVersion(), body);
                // A failed parse still moves past the packet. On the third failure in a row the
                // connection is closed with code 20002, and any bytes after this packet are
                // dropped.
                if (msg == null) {
                    failCount++;
                    if (failCount >= 3) {
                        PushEngine.getInstance().stopConnection(20002);
                        return;
                    }
                } else {
                    failCount = 0;
                    if (msg != null) {
                        msg.process();
                    }
                }

                index += packetLength;
                pendingBytes = null;
            }
        }
    }
}
