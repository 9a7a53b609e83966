/*
 * Receiver that records a short Home press in a static flag, which BaseActivity and
 * BaseFragmentActivity read in onPause, and passes screen off and on times to HomeKeyMonitor. The
 * flag stays set until resetHomeKey is called.
 */
package com.baidu.fb.tradesdk.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.fb.common.util.HomeKeyMonitor;

/**
 * 监听锁屏或者Home键
 *
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static boolean homeKeyPressed = false;

    public static boolean isHomeKeyPressed() {
        return homeKeyPressed;
    }

    public static void resetHomeKey() {
        HomeWatcherReceiver.homeKeyPressed = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the homekey reason sets the flag; the other reasons, or none, change nothing. While
        // the flag is set, screen off and on events are not forwarded.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                // 短按Home键
                homeKeyPressed = true;
            } else if ("recentapps".equals(reason)) {
                // 长按Home键
            } else if ("lock".equals(reason)) {
                // 锁屏
            } else if ("assist".equals(reason)) {
                // samsung 长按Home键
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action) && !homeKeyPressed) {
            /** Touch screen locked. */
            // Sets the end time
            HomeKeyMonitor.onBackground(System.currentTimeMillis());
        } else if (Intent.ACTION_SCREEN_ON.equals(action) && (!homeKeyPressed)){
            /** Touch screen unlocked */
            HomeKeyMonitor.onForeground(System.currentTimeMillis());
        }
    }
}
