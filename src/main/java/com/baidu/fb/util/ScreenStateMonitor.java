/*
 * Reports screen-off events to one listener. register stores the listener, subscribes a broadcast
 * receiver on the stored context to screen-on, screen-off and user-present intents, and then
 * checks the current power state so a screen that is already off is reported at once. Only
 * screen-off reaches the listener. unregister removes the receiver and has to follow a matching
 * register.
 */
package com.baidu.fb.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 屏幕状态监听器
 *
 */
public final class ScreenStateMonitor {

    private Context context;

    private ScreenStateListener listener;

    private ScreenReceiver receiver;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    public interface ScreenStateListener {
        void onScreenOff();
    }

    final class ScreenReceiver extends BroadcastReceiver {

        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // 亮屏不处理
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // The listener comes from register, which assigns it before the receiver is
                // subscribed.
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // 解锁不处理
            }
        }
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }

    public void register(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Broadcasts report only changes, so the current state is read here; an off screen
        // triggers onScreenOff right after registering.
        if (pm.isScreenOn()) {
            if (this.listener != null) {
                // 亮屏不处理
            }
        } else {
            if (this.listener != null) {
                this.listener.onScreenOff();
            }
        }
    }
}
