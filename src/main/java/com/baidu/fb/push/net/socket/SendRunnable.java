/*
 * Task that SocketClient.send queues on TaskExecutor; it passes its bytes to NioSocket.write.
 */
package com.baidu.fb.push.net.socket;

final class SendRunnable implements Runnable {
    private SocketClient client;
    private byte[] data;

    SendRunnable(SocketClient client, byte[] data) {
        this.client = client;
        this.data = data;
    }

    @Override
    public final void run() {
        client.connection.write(data);
    }
}
