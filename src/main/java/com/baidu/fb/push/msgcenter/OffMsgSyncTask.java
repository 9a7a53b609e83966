/*
 * Runs an offline sync, then LoginHelper.flushPendingData, on a TaskExecutor thread.
 */
package com.baidu.fb.push.msgcenter;

import com.baidu.fb.activity.login.LoginHelper;

/**
 * 同步离线消息
 */
final class OffMsgSyncTask implements Runnable {
    @Override
    public final void run() {
        OffMsgSync.sync();
        LoginHelper.flushPendingData();
    }
}
