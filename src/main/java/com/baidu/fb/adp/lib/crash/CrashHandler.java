/*
 * Installs itself once as the process-wide default uncaught exception handler and keeps the
 * handler it replaces. If logging was enabled at init, each crash first prunes older crash_ files
 * in the app's log directory. It then writes a new timestamped file with device build details, the
 * exception's localized message and the stack traces of the exception and each of its causes.
 * Failures while writing are logged and swallowed, and the exception is then passed to the earlier
 * handler, if one existed.
 */
package com.baidu.fb.adp.lib.crash;

import android.app.Application;
import android.os.Build;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static Application application;
    private static CrashHandler instance;
    private static boolean initialized = false;
    private static boolean logEnabled = false;
    private static Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Lazily creates the shared instance, and synchronized means concurrent first calls get the
     * same object.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public final void init(Application app, boolean log) {
        // The static flag makes repeated calls do nothing; a second install would otherwise save
        // this handler as the previous one, and a crash would then call itself.
        if (!initialized) {
            initialized = true;
            application = app;
            try {
                defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(this);
                logEnabled = log;
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if (logEnabled) {
            try {
                File logRoot = new File(LoginHelper.ensureDataDir(application.getApplicationContext(), "/log/"));
                // Stays null when the directory is missing or holds no crash_ files, and pruning
                // is then skipped.
                File[] logFiles = null;
                if (logRoot.exists()) {
                    String[] logNames = logRoot.list(new CrashFileFilter());
                    if (logNames != null && logNames.length != 0) {
                        // Names carry a yyyyMMdd_HHmmss stamp, so reversed string order matches
                        // reversed time order.
                        Arrays.sort(logNames, new CrashFileComparator());
                        logFiles = new File[logNames.length];
                        for (int i = 0; i < logNames.length; i++) {
                            logFiles[i] = new File(LoginHelper.ensureDataDir(application.getApplicationContext(), "/log/") + logNames[i]);
                        }
                    }
                }
                // keep at most 8 existing crash logs
                if (logFiles != null && logFiles.length > 8) {
                    // Because the array is newest first, the last entries are the oldest files,
                    // so those are deleted. With 10 files, the 2 oldest are deleted.
                    int len = logFiles.length - 8;
                    for (int i = 0; i < len; i++) {
                        logFiles[logFiles.length - 1 - i].delete();
                    }
                }
                // The stamp has one-second resolution, so two crashes in the same second share a
                // name and FileWriter overwrites the first file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                File logFile = new File(LoginHelper.ensureDataDir(application.getApplicationContext(), "/log/"));
                if (!logFile.exists()) {
                    logFile.mkdirs();
                }
                File exceptionFile = new File(LoginHelper.ensureDataDir(application.getApplicationContext(), "/log/") + "crash_" + timeStamp + ".txt");
                FileWriter fileWriter = new FileWriter(exceptionFile);
                fileWriter.write("-----information----\n");
                fileWriter.write("package=" + "\n" + "brand=" + Build.BRAND + "\n" + "cpu_abi=" + Build.CPU_ABI + "\n" + "device=" + Build.DEVICE + "\n" + "display=" + Build.DISPLAY + "\n" + "hardware=" + Build.HARDWARE + "\n" + "manufacturer=" + Build.MANUFACTURER + "\n" + "model=" + Build.MODEL + "\n" + "release=" + Build.VERSION.RELEASE + "\n" + "sdk=" + Build.VERSION.SDK_INT);

                fileWriter.write("\n\n----exception localized message----\n");
                String msg = ex.getLocalizedMessage();
                // A Throwable built without a message returns null here, and the section is then
                // left empty.
                if (msg != null) {
                    fileWriter.write(msg);
                }

                fileWriter.write("\n\n----exception stack trace----\n");
                Throwable t = ex;
                PrintWriter wr = new PrintWriter(fileWriter);
                // Prints the exception's trace and then each cause's trace in turn, until getCause
                // returns null.
                while (t != null) {
                    t.printStackTrace(wr);
                    t = t.getCause();
                }
                wr.close();
                fileWriter.close();
            } catch (Exception e) {
                // A failure while pruning or writing is only logged, so the crash still reaches
                // the previous handler below.
                LogUtils.logException(e);
            }
        }
        // hand the exception on to the previous default handler
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
