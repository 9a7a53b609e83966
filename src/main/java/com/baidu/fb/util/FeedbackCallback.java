/*
 * A Handler callback that reads the feedback flag from the message bundle under "result", the key
 * FeedbackFlagFetcher posts. It turns that flag into tip flags in CommonEnv and then tells the
 * RemindManager's listeners.
 */
package com.baidu.fb.util;

import android.os.Handler;
import android.os.Message;

import com.baidu.fb.common.CommonEnv;

/**
 * 反馈handler回调
 */
final class FeedbackCallback implements Handler.Callback {
    /** RemindManager*/
    private RemindManager manager;

    /**
     * Constructor
     */
    FeedbackCallback(RemindManager manager) {
        this.manager = manager;
    }

    /**
     * 接收消息处理
     * @param msg message
     * @return false，交由Handler继续处理
     */
    @Override
    public final boolean handleMessage(Message msg) {
        boolean handled = false;

        // 获得返回值
        String result = msg.getData().getString("result");

        // 当result返回的不是null和"0"时, 显示反馈提示
        if (result != null && !result.equals("0")) {
            // Any value other than null or "0" shows the feedback tip. The person tip is set only
            // when notifications are enabled and is never cleared here.
            CommonEnv.setShowFeedBackTip(true);

            if (manager.notifyEnabled) {
                CommonEnv.setShowPersonTip(true);
            }
        } else {
            CommonEnv.setShowFeedBackTip(false);
        }

        manager.notifyListeners();

        // Returning false lets the Handler's own handleMessage run as well.
        return handled;
    }
}
