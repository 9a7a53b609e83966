/*
 * Receives the skip-alarm broadcast, clears the pending intent and skipping flag, and reschedules
 * the stored poll task with its own target and interval when one is present. All reads and resets
 * of the static fields happen while holding the class lock.
 */
package com.baidu.fb.common.polling;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.fb.adp.lib.util.LogUtils;

public class PollingSkipAlarm extends BroadcastReceiver {

    private static PendingIntent skipAlarmIntent = null;
    private static boolean isSkipping = false;
    private static PollEntry skipTask = null;

    @Override
    public void onReceive(Context ctx, Intent i) {
        LogUtils.verbose("PollingSkipAlarm onReceive.");
        synchronized (PollingSkipAlarm.class) {
            try {
                if ("com.baidu.fb.common.action.SKIP_ALARM".equals(i.getAction())) {
                    skipAlarmIntent = null;
                    isSkipping = false;
                    if (skipTask != null) {
                        PollingManager.getInstance().schedulePoll(skipTask.getTask(), skipTask.getTarget(),
                                skipTask.getInterval());
                    }
                }
            } catch (Exception e) {
                // Any exception is logged and swallowed, so the receiver always returns normally.
                LogUtils.logException(e);
            }
        }
    }
}
