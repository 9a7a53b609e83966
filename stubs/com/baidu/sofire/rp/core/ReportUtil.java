// Stand-in for the Baidu security report SDK (com.baidu.sofire): keeps the events, logs, tags
// and values it is given (logs in memory until ReportManager polls, tags and values in its preferences).
package com.baidu.sofire.rp.core;

import android.content.Context;
import android.util.Log;

import com.baidu.sofire.rp.prefs.ReportPrefs;

import java.util.ArrayList;
import java.util.List;

public final class ReportUtil {
    private static final List<String> pending = new ArrayList<String>();

    private ReportUtil() {
    }

    static List<String> pending() {
        return pending;
    }

    public static void init(Context context) {
        ReportManager.getInstance(context);
    }

    public static synchronized void logEvent(Context context, String bizName, String bizCode, String logType,
            String extraInfo, String uploadTs) {
        pending.add(bizName + "\t" + bizCode + "\t" + logType + "\t" + extraInfo + "\t" + uploadTs);
    }

    public static synchronized void sendLog(Context context, String log) {
        pending.add(log);
    }

    public static void recordTag(Context context, String tag) {
        ReportPrefs p = new ReportPrefs(context);
        p.editor.putBoolean("tag:" + tag, true).commit();
    }

    public static void recordKeyValue(Context context, String key, String value) {
        ReportPrefs p = new ReportPrefs(context);
        p.editor.putString("kv:" + key, value).commit();
    }

    public static void handleError(Throwable e) {
        Log.w("sofire", "report failed", e);
    }
}
