package com.baidu.fb.push.net;

/**
 * Callbacks for one socket connection's lifecycle; NioSocket calls them on the thread running
 * connect.
 */
public interface PushListener {
    void onConnected();

    void onConnectFailed(int errorCode);

    void onDisconnected();

    void onError(int errorCode);

    void onMessage(byte[] data);
}
