/*
 * Runnable that sends message 1 to the activity's handler; 1 is the code CallActivityHandler acts
 * on to leave.
 */
package com.baidu.fb.activity;

final class CallActivityRunnable implements Runnable {
    
    private CallActivity activity;
    
    CallActivityRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(1);
    }
}
