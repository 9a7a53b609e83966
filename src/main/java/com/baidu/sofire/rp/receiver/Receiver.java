/*
 * Reacts to two broadcasts. After boot it switches reporting on. On the poll action it pushes the
 * stored next-upload time later by an interval, clears the poll flag and asks ReportManager to
 * poll. Any Throwable is passed to ReportUtil.handleError, so the receiver never throws.
 */
package com.baidu.sofire.rp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.sofire.rp.core.ReportManager;
import com.baidu.sofire.rp.core.ReportUtil;
import com.baidu.sofire.rp.prefs.ReportPrefs;

public class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                String action = intent.getAction();
                LoginHelper.log("r", "act : " + action);

                if (!TextUtils.isEmpty(action)) {
                    if (action.equals("android.intent.action.BOOT_COMPLETED")) {
                        ReportManager.getInstance(context).setEnabled(true);
                    } else if (action.equals("com.baidu.root.report.poll") && intent != null) {
                        ReportPrefs reportSharePref = new ReportPrefs(context);
                        // move the next upload time forward by the configured number of hours
                        int intervalHours = reportSharePref.prefs.getInt("re_net_hr", 3);
                        long nextUploadTime = reportSharePref.prefs.getLong("re_nu_t", 0);
                        // Example: with the default of 3 hours the stored time grows by 3 * 3600 *
                        // 1000 = 10,800,000 ms. If re_nu_t was never written, the sum starts from
                        // 0.
                        long newUploadTime = nextUploadTime + intervalHours * 3600 * 1000;
                        reportSharePref.editor.putLong("re_nu_t", newUploadTime);
                        // commit writes synchronously, so the new time is stored before the flag
                        // is cleared and poll runs.
                        reportSharePref.editor.commit();
                        com.baidu.fb.base.AppPrefs.setPollFlag(context, false);
                        ReportManager.getInstance(context).poll();
                    }
                }
            }
        } catch (Throwable e) {
            ReportUtil.handleError(e);
        }
    }
}
