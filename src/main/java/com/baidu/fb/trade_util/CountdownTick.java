/*
 * One tick of SmsCountdown, run on its main-thread handler. It subtracts the interval, then either
 * reports the whole seconds left and reposts itself or, once the remainder is negative, calls
 * onFinish and resets.
 */
package com.baidu.fb.trade_util;

final class CountdownTick implements Runnable {
    private SmsCountdown owner;

    CountdownTick(SmsCountdown countdown) {
        this.owner = countdown;
    }

    @Override
    public final void run() {
        this.owner.remainingMillis -= this.owner.intervalMillis;
        // Starting from 60000 ms, the 60th tick leaves 0 and still reports onTick(0). The 61st
        // tick leaves -1000 and finishes, 61 seconds after start.
        if (this.owner.remainingMillis < 0) {
            if (this.owner.listener != null) {
                this.owner.listener.onFinish();
            }
            this.owner.reset();
        } else {
            if (this.owner.listener != null) {
                this.owner.listener.onTick(this.owner.remainingMillis / 1000);
            }
            this.owner.handler.postDelayed(this, this.owner.intervalMillis);
        }
    }
}
