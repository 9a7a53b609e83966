/*
 * Broadcast receiver that, on the skip-alarm action, clears the stored alarm state and hands the
 * held poll entry back to PollingManager for scheduling with its own task, target and interval.
 */
package com.baidu.fb.tradesdk.common.polling;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.polling.PollEntry;
import com.baidu.fb.common.polling.PollingManager;

/**
 * This receiver will be triggered when the alarm created is fired by system.
 */
public class PollingSkipAlarm extends BroadcastReceiver {

    /**
     * Class-wide alarm state shared by every receiver instance and guarded by the class lock.
     */
    private static PendingIntent skipAlarmIntent = null;
    private static boolean skipScheduled = false;

    private static PollEntry pollingTask = null;



    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debug("PollingSkipAlarm onReceive.");
        // Locks on the class so clearing the alarm state and rescheduling happen as one step; any
        // exception inside is logged, not thrown.
        synchronized (PollingSkipAlarm.class) {
            try {
                /**
                 * Launch the request if the action of the intent is SKIP_ALARM_ACTION.
                 */
                if ("com.baidu.fb.tradesdk.common.action.SKIP_ALARM".equals(intent.getAction())) {
                    skipAlarmIntent = null;
                    skipScheduled = false;
                    if (pollingTask != null) {
                        PollingManager.getInstance().schedulePoll(pollingTask.getTask(), pollingTask.getTarget(),
                                pollingTask.getInterval());
                    }
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

}
