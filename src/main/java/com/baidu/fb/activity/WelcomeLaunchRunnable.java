/*
 * Posted 1500 ms after a first-install launch; it sends message 0x02, which WelcomeHandlerCallback
 * turns into opening the splash guide.
 */
package com.baidu.fb.activity;

final class WelcomeLaunchRunnable implements Runnable {
    
    private WelcomeActivity activity;
    
    WelcomeLaunchRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(0x02);
    }
}
