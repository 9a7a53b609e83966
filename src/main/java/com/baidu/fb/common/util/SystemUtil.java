/*
 * Checks whether this app, or an app on a given list, is in the foreground, using the activity
 * manager's process or task information.
 */
package com.baidu.fb.common.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;

import java.util.List;

public class SystemUtil {

    /**
     * 判断进程是否在前台
     */
    public static boolean isAppInFront() {

        ActivityManager manager = (ActivityManager) AppInitializer.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // From Lollipop on, this checks for a foreground process whose name equals the package
        // name. A null process list counts as not in front.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && AppInitializer.getAppContext().getPackageName().equals(info.processName)) {
                        return true;
                    }
                }
            }
            return false;
        }
        // Older versions compare the package of the top activity in the most recent task.
        List<ActivityManager.RunningTaskInfo> tasksInfo = null;
        try {
            tasksInfo = manager.getRunningTasks(1);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        if (tasksInfo != null && !tasksInfo.isEmpty()) {
            ComponentName cn = tasksInfo.get(0).topActivity;
            if (!TextUtils.isEmpty(cn.getPackageName())) {
                if (cn.getPackageName().equals(AppInitializer.getAppContext().getPackageName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true when the top task belongs to this app or to a package in the list; a null list
     * allows only this app.
     */
    public static boolean isInWhite(List<String> lACList) {

        ActivityManager manager = (ActivityManager) AppInitializer.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = null;
        try {
            tasksInfo = manager.getRunningTasks(1);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        if (tasksInfo != null && !tasksInfo.isEmpty()) {
            ComponentName cn = tasksInfo.get(0).topActivity;
            if (cn.getPackageName().equals(AppInitializer.getAppContext().getPackageName())) {
                return true;
            }
            if (lACList != null && lACList.contains(cn.getPackageName())) {
                return true;
            }
        } else {
            // When task info cannot be read because the call threw or returned nothing, this
            // returns true rather than false.
            return true;
        }

        return false;


    }
}
