/*
 * Facade over one NioSocket. connect runs on the caller's thread and blocks for the whole session,
 * while send and closeWithCode are queued on TaskExecutor as SendRunnable and CloseRunnable.
 * isConnected reports NioSocket.isRunning.
 */
package com.baidu.fb.push.net.socket;

import com.baidu.fb.push.net.PushListener;
import com.baidu.fb.push.util.TaskExecutor;

public final class SocketClient {

    public SocketClient(String serverName, int port, PushListener listener) {
        connection = new NioSocket(serverName, port, listener);
    }

    NioSocket connection;

    public final void closeWithCode(int errorCode) {
        TaskExecutor.execute(new CloseRunnable(this, errorCode));
    }

    public final void connect(String serverName, int port) {
        connection.connect(serverName, port);
    }

    public final void send(byte[] data) {
        TaskExecutor.execute(new SendRunnable(this, data));
    }

    public final boolean isConnected() {
        return connection.isRunning();
    }
}
