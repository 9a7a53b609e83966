package com.baidu.fb.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.fb.activity.login.LoginHelper;

import java.util.ArrayList;

/**
 * The class is a manager for controlling the push service.
 */
public final class PushManager {

    /**
     * The enum is a update type.
     */
    public enum UpdateGroupType {
        /**
         * Join.
         */
        JOIN_GROUP,
        /**
         * Exit.
         */
        EXIT_GROUP
    };

    /**
     * The method asks the local push service to stop.
     * 
     * @param context used for start the local service, service context.
     */
    public static void stop(Context context) {
        if (null == context) {
            Log.w("BaiduFbPush", "Stop failed, and the context is null!!!");
            return;
        }

        // Every command goes to PushService as an intent whose "keyCmd" extra selects the action:
        // 100 start, 103 join, 104 exit, 105 stop, 106 debug flag.
        Intent serviceIntent = new Intent(context, PushService.class);
        // Stopping is itself delivered through startService, so the service must be able to act on
        // command 105 even when it was not running before.
        serviceIntent.putExtra("keyCmd", 105);
        // Set package name, and redirect from implicit to explicit.
        serviceIntent.setPackage(context.getPackageName());
        context.startService(serviceIntent);
    }

    /**
     * The method just update the subgroups.
     * 
     * @param context service context.
     * @param updateType enum type, see the definition of UpdateGroupType.
     * @param groupIds string arrays of group ids.
     */
    public static void updateGroup(Context context, UpdateGroupType updateType, ArrayList<String> groupIds) {
        // Null arguments are logged and ignored, never thrown, so callers get no signal that the
        // update was dropped.
        if (null == context || null == updateType) {
            Log.w("BaiduFbPush", "Update group failed, and join method's params must not be null or \"\"!!!");
            return;
        }

        // An empty list is rejected here, so the service never receives command 103 or 104 without
        // at least one group id.
        if (null == groupIds || 0 == groupIds.size()) {
            Log.w("BaiduFbPush", "Update group failed, groupIds is null or 0 \"\"!!!");
            return;
        }

        // Minus one means no command chosen; it only survives if a new UpdateGroupType constant is
        // added without mapping it here.
        int keyCmd = -1;
        if (updateType == UpdateGroupType.JOIN_GROUP) {
            keyCmd = 103;
        } else if (updateType == UpdateGroupType.EXIT_GROUP) {
            keyCmd = 104;
        }

        if (-1 == keyCmd) {
            Log.w("BaiduFbPush", "Update group failed, param type is wrong!!!");
            return;
        }

        Intent serviceIntent = new Intent(context, PushService.class);
        serviceIntent.putExtra("keyCmd", keyCmd);
        // The group ids travel under the extra key "keyGroupIdS", which the service side must read
        // with the same spelling and case.
        serviceIntent.putStringArrayListExtra("keyGroupIdS", groupIds);
        // Set package name, and redirect from implicit to explicit.
        serviceIntent.setPackage(context.getPackageName());
        context.startService(serviceIntent);
    }

    /**
     * The method just start the local push service.
     * 
     * @param context used for start the local service, service context.
     * @param markId unique id.
     */
    public static void start(Context context, String markId) {
        // Only the context is required; a null or empty markId still starts the service, just
        // without a "keyUid" extra.
        if (null == context) {
            Log.w("BaiduFbPush", "Start failed, and start method's params must not be null or \"\"!!!");
            return;
        }

        Intent serviceIntent = new Intent(context, PushService.class);
        serviceIntent.putExtra("keyCmd", 100);
        // Every start from this manager is tagged with start method 50 in the "keyStartMethod"
        // extra.
        serviceIntent.putExtra("keyStartMethod", 50);

        if (!TextUtils.isEmpty(markId)) {
            serviceIntent.putExtra("keyUid", markId);
        }
        // Set package name, and redirect from implicit to explicit.
        serviceIntent.setPackage(context.getPackageName());
        context.startService(serviceIntent);
    }

    /**
     * Switches the net debug flag of the push service.
     * 
     * @param context service context.
     * @param isDebuggable the debug flag passed to the service.
     */
    public static void setDebuggable(Context context, boolean isDebuggable) {
        if (null == context) {
            Log.w("BaiduFbPush", "Set debugable failed, and context is null!!!");
            return;
        }

        Intent serviceIntent = new Intent(context, PushService.class);
        serviceIntent.putExtra("keyCmd", 106);
        serviceIntent.putExtra("keyNetDebugable", isDebuggable);
        // Set package name, and redirect from implicit to explicit.
        serviceIntent.setPackage(context.getPackageName());
        context.startService(serviceIntent);
    }

    /**
     * The method will check the service is running status or not, then return.
     * 
     * @param context check too, used to get process list.
     * @return true means is running, false is not.
     */
    public static boolean isServiceRunning(Context context) {
        if (null == context) {
            Log.w("BaiduFbPush", "Context is null!!!");
            return false;
        }

        // The check looks for a process named "<package>:fbservice", so it only holds while
        // PushService keeps that process name; for package "a.b" it looks for "a.b:fbservice".
        String procname = context.getPackageName() + ":fbservice";
        boolean running = LoginHelper.isProcessRunning(context, procname);
        return running;
    }

}
