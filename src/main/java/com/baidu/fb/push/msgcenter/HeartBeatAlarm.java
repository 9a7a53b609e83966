/*
 * Keeps one wake-up alarm that fires the heartbeat broadcast; HeartBeatReceiver handles it and
 * sends heartBeatPacket while PushEngine is ready. schedule registers the receiver and arms the
 * alarm. Below KitKat the alarm repeats; from KitKat on it fires once and the receiver re-arms it.
 * cancel undoes both steps. The receiver reads alarmManager, intervalMs and heartBeatPacket
 * directly, so a new intervalMs takes effect at the next re-arm.
 */
package com.baidu.fb.push.msgcenter;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.config.FeatureSwitches;
import com.baidu.fb.push.config.PushConfig;
import com.baidu.fb.push.packet.PacketPrefix;
import com.baidu.fb.push.response.PushStrategy;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class HeartBeatAlarm {

    AlarmManager alarmManager;
    private PendingIntent pendingIntent;

    PacketPrefix heartBeatPacket = new PacketPrefix();
    private boolean scheduled = false;
    /**
     * Default of 270000 ms, used until refreshInterval replaces it with the strategy's
     * heartBeatInterval.
     */
    long intervalMs = 270000; // 4分半钟
    private BroadcastReceiver receiver;

    private static HeartBeatAlarm instance = null;

    private HeartBeatAlarm() {
        receiver = new HeartBeatReceiver(this);
        alarmManager = (AlarmManager) PushConfig.getAppContext()
                .getSystemService(Context.ALARM_SERVICE);
    }

    public static HeartBeatAlarm getInstance() {
        if (instance == null) {
            synchronized (HeartBeatAlarm.class) {
                if (instance == null) {
                    instance = new HeartBeatAlarm();
                }
            }
        }
        return instance;
    }

    /**
     * Built once and cached. Every schedule, cancel and re-arm reuses this PendingIntent, so
     * AlarmManager.cancel matches the alarm that was set.
     */
    final synchronized PendingIntent getPendingIntent() {
        if (pendingIntent == null) {
            Intent intent = new Intent("com.baidu.fb.push.HEART_BEAT_RECEIVER");
            pendingIntent = PendingIntent.getBroadcast(
                    PushConfig.getAppContext(), 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }
        return pendingIntent;
    }

    public final synchronized void schedule(final long delay) {
        // With the ack switch off, nothing is registered or armed, and scheduled keeps its
        // previous value.
        if (FeatureSwitches.isAckSwitch()) {
            scheduled = true;
            PushConfig.getAppContext().registerReceiver(
                    receiver, new IntentFilter("com.baidu.fb.push.HEART_BEAT_RECEIVER"));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                alarmManager.setRepeating(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + delay, intervalMs,
                        this.getPendingIntent());
            } else {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + delay,
                        this.getPendingIntent());
            }
        }
    }

    /**
     * The interval also serves as the first delay, so the first heartbeat after a connection comes
     * one full interval later.
     */
    public final void refreshInterval() {
        final PushStrategy strategy = LoginHelper
                .getPushStrategy(PushConfig.getAppContext());
        if (strategy != null) {
            intervalMs = strategy.heartBeatInterval;
        }
        schedule(intervalMs);
    }

    public final synchronized void cancel() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The scheduled flag keeps a cancel with no prior schedule from reaching that
        // call.
        if (scheduled) {
            scheduled = false;
            PushConfig.getAppContext().unregisterReceiver(receiver);
            alarmManager.cancel(getPendingIntent());
        }
    }

}
