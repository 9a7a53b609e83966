/*
 * Task that SocketClient.closeWithCode queues on TaskExecutor; it calls NioSocket.stop with the
 * stored code.
 */
package com.baidu.fb.push.net.socket;

final class CloseRunnable implements Runnable {
    private SocketClient client;
    private int code;

    CloseRunnable(SocketClient client, int code) {
        this.client = client;
        this.code = code;
    }

    @Override
    public final void run() {
        client.connection.stop(code);
    }
}
