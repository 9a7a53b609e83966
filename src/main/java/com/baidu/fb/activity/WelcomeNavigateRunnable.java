/*
 * Posted by scheduleNavigation; it sends message 0x01, which WelcomeHandlerCallback turns into
 * navigateToMain.
 */
package com.baidu.fb.activity;

final class WelcomeNavigateRunnable implements Runnable {
    
    private WelcomeActivity activity;
    
    WelcomeNavigateRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(0x01);
    }
}
