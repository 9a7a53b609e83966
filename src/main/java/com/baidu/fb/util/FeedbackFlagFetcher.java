/*
 * A Runnable that reads the feedback notice flag from the feedback SDK and posts it to the
 * RemindManager's handler in a bundle under "result", the key FeedbackCallback reads. Sending
 * through the handler delivers the value on that handler's thread.
 */
package com.baidu.fb.util;

import android.os.Bundle;
import android.os.Message;

import com.baidu.ufosdk.UfoSDK;

/**
 * 反馈标识拉取器
 */
final class FeedbackFlagFetcher implements Runnable {
    /** RemindManager*/
    private RemindManager manager;

    /**
     * Constructor
     */
    FeedbackFlagFetcher(RemindManager manager) {
        this.manager = manager;
    }

    /**
     * 获得反馈状态
     */
    @Override
    public final void run() {
        // 获得反馈状态
        String flag = UfoSDK.getFeedbackNoticeFlag();
        // 信息传递
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("result", flag);
        msg.setData(data);
        manager.handler.sendMessage(msg);
    }
}
