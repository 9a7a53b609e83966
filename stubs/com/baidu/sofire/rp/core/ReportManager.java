// Stand-in for the Baidu security report SDK (com.baidu.sofire): keeps whether reporting is on
// and, on each poll, moves the kept log lines into the sent count; it has no server to send to.
package com.baidu.sofire.rp.core;

import android.content.Context;

import com.baidu.sofire.rp.prefs.ReportPrefs;

public final class ReportManager {
    private static ReportManager instance;
    private final ReportPrefs prefs;

    private ReportManager(Context context) {
        prefs = new ReportPrefs(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized ReportManager getInstance(Context context) {
        if (instance == null) {
            instance = new ReportManager(context);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        prefs.editor.putBoolean("enabled", enabled).commit();
    }

    public boolean isEnabled() {
        return prefs.prefs.getBoolean("enabled", true);
    }

    public synchronized void poll() {
        if (!isEnabled()) {
            return;
        }
        int pending;
        synchronized (ReportUtil.class) {
            pending = ReportUtil.pending().size();
            ReportUtil.pending().clear();
        }
        prefs.editor.putInt("sent", prefs.prefs.getInt("sent", 0) + pending).commit();
    }
}
