/*
 * Tracks whether the app is in background and when it went there, driven by the app's onForeground
 * and onBackground calls plus a receiver for system-dialog-close and screen on/off broadcasts.
 * Going to background on Wi-Fi flushes StatLogger at once; otherwise a what-1 message is posted
 * for 30 seconds later, and BackgroundTimeoutHandler flushes only if inBackground is still true.
 * Returning to foreground clears the flag, which turns a pending message into a no-op.
 */
package com.baidu.fb.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;

/**
 * Home键监控器。
 * <p/>
 * 监控屏幕亮灭及Home键。进入后台时若为wifi则立即写盘，否则30秒后仍在后台再进行写盘。
 */
public final class HomeKeyMonitor {

    private static HomeWatcherReceiver homeReceiver = null;

    private static long lastBackgroundTime = 0;

    /**
     * 应用是否在后台运行，onBackground中设置成true，onForeground中设置成false。
     */
    static boolean inBackground = false;

    /**
     * handler for background time-out.
     */
    private static Handler handler = new BackgroundTimeoutHandler();

    /**
     * 当APP形成前台显示时需要主动调用该函数。离开超过30秒时重新记录启动时间。
     * 
     * @param now 毫秒时间
     */
    public static void onForeground(long now) {
        inBackground = false;
        if (HomeWatcherReceiver.isHomeKeyPressed()) {
            HomeWatcherReceiver.resetHomeKeyPressed();
        }
        // lastBackgroundTime starts at 0, so the first foreground call with a real clock value
        // always resets the launch time; abs also treats a clock moved backward by more than 30 s
        // as a long absence.
        if (Math.abs(now - lastBackgroundTime) > 30 * 1000) {
            CommonEnv.setAppLaunchTime(System.currentTimeMillis());
        }
    }

    /**
     * 注册所有HOME相关的监控。
     * 
     * @param context 上下文
     */
    public static void registerHomeReceiver(Context context) {
        // An existing receiver instance is reused; unregisterHomeReceiver nulls it so the next
        // register creates a fresh one.
        if (homeReceiver == null) {
            homeReceiver = new HomeWatcherReceiver();
        }
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        homeFilter.addAction(Intent.ACTION_SCREEN_ON);
        try {
            context.registerReceiver(homeReceiver, homeFilter);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 当APP形成离开屏幕前台显示时需要主动调用该函数。
     * 
     * @param now 毫秒时间
     */
    public static void onBackground(long now) {
        lastBackgroundTime = now;
        inBackground = true;
        if (NetUtil.getNetType() != NetUtil.NetTpyeEnum.WIFI) {
            // 后台超时消息，30秒后处理
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessageDelayed(message, 30000L);
        } else {
            StatLogger.flush(false);
        }
    }

    /**
     * 取消所有注册的状态监听。
     * 
     * @param context 上下文
     */
    public static void unregisterHomeReceiver(Context context) {
        if (homeReceiver != null) {
            try {
                context.unregisterReceiver(homeReceiver);
            } catch (Exception e) {
                LogUtils.logException(e);
            }
            homeReceiver = null;
        }
    }
}
