/*
 * Exposes one process-wide Report whose methods pass event logging, raw log sending, tag and
 * key-value recording, and the reporting on/off switch to ReportUtil and ReportManager. Each call
 * is wrapped so that any Throwable goes to ReportUtil.handleError instead of reaching the caller.
 */
package com.baidu.sofire.rp;

import android.content.Context;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.sofire.rp.core.ReportManager;
import com.baidu.sofire.rp.core.ReportUtil;

public class Report {
    private static Report instance;
    private Context appContext;

    private Report(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity or Service that was passed in.
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept, but ReportUtil.init runs on every call, not just
     * the first.
     */
    public static synchronized Report getInstance(Context context) {
        if (instance == null) {
            instance = new Report(context);
        }
        ReportUtil.init(context);
        return instance;
    }

    public void logEvent(String bizName, String bizCode, String logType, String extraInfo, String uploadTs) {
        try {
            ReportUtil.logEvent(appContext, bizName, bizCode, logType, extraInfo, uploadTs);
        } catch(Throwable e) {
            ReportUtil.handleError(e);
        }
    }

    public void sendLog(String logStr) {
        try {
            LoginHelper.log("rt", "send log : " + logStr);
            ReportUtil.sendLog(appContext, logStr);
        } catch(Throwable e) {
            ReportUtil.handleError(e);
        }
    }

    /**
     * Goes through ReportManager rather than ReportUtil, with the same catch-all error handling.
     */
    public void setReportEnabled(boolean isEnabled) {
        try {
            ReportManager.getInstance(appContext).setEnabled(isEnabled);
        } catch(Throwable e) {
            ReportUtil.handleError(e);
        }
    }

    public void recordTag(String tag) {
        try {
            ReportUtil.recordTag(appContext, tag);
        } catch(Throwable e) {
            ReportUtil.handleError(e);
        }
    }

    public void recordKeyValue(String key, String value) {
        try {
            ReportUtil.recordKeyValue(appContext, key, value);
        } catch(Throwable e) {
            ReportUtil.handleError(e);
        }
    }
}
