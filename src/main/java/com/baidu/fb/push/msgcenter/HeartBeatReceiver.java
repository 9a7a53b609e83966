/*
 * Handles each heartbeat alarm. It sends the shared heartbeat packet when PushEngine has a
 * confirmed channel. From KitKat on it arms the next exact alarm intervalMs ahead, because
 * setExact fires only once.
 */
package com.baidu.fb.push.msgcenter;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

final class HeartBeatReceiver extends BroadcastReceiver {

    private HeartBeatAlarm owner;

    HeartBeatReceiver(HeartBeatAlarm holder) {
        owner = holder;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (PushEngine.getInstance().isReady()) {
            PushEngine.getInstance().send(owner.heartBeatPacket);
        }
        // Below KitKat the alarm was set with setRepeating, so it needs no re-arm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            owner.alarmManager.setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + owner.intervalMs,
                    owner.getPendingIntent());
        }
    }
}
