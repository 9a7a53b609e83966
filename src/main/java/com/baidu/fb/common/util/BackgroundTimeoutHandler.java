/*
 * Handles the delayed timeout message that HomeKeyMonitor.onBackground posts when not on Wi-Fi;
 * for what 1 it flushes StatLogger only if the app is still in background.
 */
package com.baidu.fb.common.util;

import android.os.Handler;
import android.os.Message;

/**
 * 处理后台超时消息。
 */
final class BackgroundTimeoutHandler extends Handler {

    /**
     * 后台超时后若仍在后台，则写盘。 {@inheritDoc}
     * 
     * @param msg 收到的消息
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (HomeKeyMonitor.inBackground) {
                StatLogger.flush(false);
            }
            break;
        default:
            break;
        }
    }

}
