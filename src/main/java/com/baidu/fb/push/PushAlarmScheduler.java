/*
 * Schedules a single wake-up alarm that starts PushService 30 minutes after the call, on the
 * elapsed-realtime clock so it can fire while the device sleeps. The AlarmManager and the
 * PendingIntent are created lazily from PushConfig's app context and cached in static fields.
 * Repeated calls therefore reuse the same PendingIntent, and each new alarm replaces the pending
 * one instead of adding a second.
 */
package com.baidu.fb.push;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.baidu.fb.push.config.PushConfig;

/**
 * 闹钟调度器，用于安排唤醒任务。
 */
@TargetApi(19)
public final class PushAlarmScheduler {

    private static AlarmManager alarmManager = null;
    private static PendingIntent pendingIntent = null;

    public static void scheduleAlarm() {
        if (alarmManager == null) {
            alarmManager = (AlarmManager) PushConfig.getAppContext().getSystemService(Context.ALARM_SERVICE);
        }
        // 30分钟后唤醒
        if (Build.VERSION.SDK_INT < 19) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 1800000L, getAlarmIntent());
        } else {
            // From API 19 a plain set() may be deferred and batched by the system, so setExact()
            // keeps the delay precise.
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 1800000L, getAlarmIntent());
        }
    }

    private static PendingIntent getAlarmIntent() {
        if (pendingIntent == null) {
            Intent i = new Intent(PushConfig.getAppContext(), PushService.class);
            i.putExtra("keyCmd", 100);
            i.putExtra("keyStartMethod", 53);
            i.setPackage(PushConfig.getAppContext().getPackageName());
            pendingIntent = PendingIntent.getService(PushConfig.getAppContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        return pendingIntent;
    }
}
