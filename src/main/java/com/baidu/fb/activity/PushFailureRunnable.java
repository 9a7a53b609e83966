/*
 * Reports a push-process failure as a StatRequest task when PushManagerHelper says the push
 * service is not running. The stat key carries a special_version_name parameter. Special builds
 * take its value from the package suffix; other builds take it from the keyAppId meta-data
 * integer.
 */
package com.baidu.fb.activity;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.push.PushManagerHelper;
import com.baidu.fb.push.request.StatRequest;

final class PushFailureRunnable implements Runnable {
    
    private MainActivity activity;
    
    PushFailureRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!PushManagerHelper.isPushServiceRunning()) {
            if (LoginHelper.isSpecialVersion()) {
                activity.addTask(new StatRequest(2,
                        LogUtil.buildStatParams("A_Push_Proc_Fail&special_version_name="
                        + LoginHelper.getPackageSuffix(), "A_Push_Proc_Fail")));
            } else {
                // Same request shape as above; only the value placed after special_version_name
                // differs.
                activity.addTask(new StatRequest(2,
                        LogUtil.buildStatParams("A_Push_Proc_Fail&special_version_name="
                        + LoginHelper.readMetaDataIntOrZero(activity, "keyAppId"), "A_Push_Proc_Fail")));
            }
        }
    }
}
