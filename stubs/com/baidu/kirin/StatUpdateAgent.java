// Stand-in for the Baidu update-check SDK (com.baidu.kirin). The check compares the running
// version code with the latest version this stand-in is given through setLatestVersion (the
// update server's answer); with none given, the running version is the latest.
package com.baidu.kirin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.kirin.objects.KirinCheckState;

import java.util.HashMap;

public final class StatUpdateAgent {
    private static HashMap<String, String> latest;
    private static int lastChoice;

    private StatUpdateAgent() {
    }

    /** The latest version: its "versioncode", "version", "appurl", "note" and "updatetype". */
    public static synchronized void setLatestVersion(HashMap<String, String> info) {
        latest = info == null ? null : new HashMap<String, String>(info);
    }

    public static void checkUpdate(Context context, boolean silent, CheckUpdateListener listener) {
        HashMap<String, String> info;
        synchronized (StatUpdateAgent.class) {
            info = latest == null ? null : new HashMap<String, String>(latest);
        }
        if (info == null) {
            listener.checkUpdateResponse(KirinCheckState.ALREADY_UP_TO_DATE, new HashMap<String, String>());
            return;
        }
        try {
            int running = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            int newest = Integer.parseInt(info.get("versioncode"));
            listener.checkUpdateResponse(newest > running ? KirinCheckState.NEWER_VERSION_FOUND
                    : KirinCheckState.ALREADY_UP_TO_DATE, info);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            listener.checkUpdateResponse(KirinCheckState.ERROR_CHECK_VERSION, info);
        }
    }

    /** Keeps the user's answer (KirinConfig.CONFIRM_UPDATE or LATER_UPDATE). */
    public static void postUserChoice(Context context, int choice, PostChoiceListener listener) {
        synchronized (StatUpdateAgent.class) {
            lastChoice = choice;
        }
        if (listener != null) {
            listener.PostUpdateChoiceResponse(choice);
        }
    }

    public static synchronized int getLastChoice() {
        return lastChoice;
    }
}
