/*
 * Process-wide 60-second countdown driven by CountdownTick on the main looper. start, reset and
 * setListener are synchronized, while the tick reads and writes the shared fields directly. Only
 * one countdown runs at a time, so callers can rejoin one already in progress.
 */
package com.baidu.fb.trade_util;

import android.os.Handler;
import android.os.Looper;

public final class SmsCountdown {
    private boolean running = false;
    CountdownListener listener;
    /**
     * -1 means idle, and getRemainingSeconds then returns 0 because integer division truncates
     * toward zero.
     */
    int remainingMillis = -1;
    Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickTask = new CountdownTick(this);
    int intervalMillis = 1000;

    public interface CountdownListener {
        void onFinish();

        void onTick(int remainingSeconds);
    }

    static final class SingletonHolder {
        public static final SmsCountdown INSTANCE = new SmsCountdown();
    }

    private SmsCountdown() {
    }

    public static SmsCountdown getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // Starts a 60 second countdown, or returns the seconds left if one is already running
    public final synchronized int start(CountdownListener listener) {
        int seconds;
        this.intervalMillis = 1000;
        this.listener = listener;
        // When a countdown is already running, only the listener is replaced and no second tick is
        // posted, so ticks never double up.
        if (this.running) {
            seconds = this.remainingMillis / 1000;
        } else {
            this.remainingMillis = 60000;
            this.running = true;
            this.handler.postDelayed(this.tickTask, this.intervalMillis);
            seconds = 60;
        }
        return seconds;
    }

    public final synchronized void reset() {
        // Removing the pending tick stops the chain. The listener is cleared, so a later start
        // must supply a new one.
        this.handler.removeCallbacks(this.tickTask);
        this.listener = null;
        this.remainingMillis = -1;
        this.running = false;
    }

    public final synchronized void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final int getRemainingSeconds() {
        return this.remainingMillis / 1000;
    }
}
