// Stand-in for the Baidu crash-report SDK (com.baidu.batsdk): keeps its settings and records
// uncaught exceptions in the app's files (crash/last.txt) before the default handler runs; it sends nothing.
package com.baidu.batsdk;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public final class BatSDK {
    private static boolean collectScreenshot;
    private static String uid;
    private static String appKey;

    private BatSDK() {
    }

    public static void setCollectScreenshot(boolean on) {
        collectScreenshot = on;
    }

    public static void setUid(String userId) {
        uid = userId;
    }

    public static synchronized void init(Application application, String key) {
        if (appKey != null) {
            return;
        }
        appKey = key;
        final File file = new File(application.getFilesDir(), "crash/last.txt");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    file.getParentFile().mkdirs();
                    PrintWriter w = new PrintWriter(new FileWriter(file));
                    w.println("uid=" + uid);
                    e.printStackTrace(w);
                    w.close();
                } catch (Exception ignored) {
                    // the crash itself is what matters
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static boolean isCollectScreenshot() {
        return collectScreenshot;
    }
}
