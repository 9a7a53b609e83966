/*
 * Records one diagnostic text file per network request and uploads them in bulk. writeNetLog trims
 * the directory to the eight newest logs, then writes a file named net_ plus a second-resolution
 * timestamp into the app's log directory. uploadNetLogs lists those files, newest first, and posts
 * a NetLogUploadTask to a dedicated background thread; on a successful upload that task calls
 * trimLogs(true) to delete them all. Every operation is static, and the handler thread is started
 * once in the static block when the class loads.
 */
package com.baidu.fb.common.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.DateUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.BaseRequest;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 网络日志的收集和上传
 *
 *
 */
public final class NetLogReporter {
    private static NetLogReporter instance;
    /**
     * Single background thread that runs the uploads posted by uploadNetLogs one after another.
     */
    private static final HandlerThread reportThread = new HandlerThread("report");
    private static Handler reportHandler;

    static {
        try {
            reportThread.start();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        reportHandler = new Handler(reportThread.getLooper());
    }

    /**
     * Creates the instance lazily; callers invoke it only for this side effect, since every
     * operation here is static.
     */
    public static synchronized NetLogReporter getInstance() {
        if (instance == null) {
            instance = new NetLogReporter();
        }
        return instance;
    }

    public static void uploadNetLogs(Context context) {
        NetUtil.NetworkStateInfo netState = NetUtil.getNetworkState();

        // The directory is listed only when some network is available, and the file list is fixed
        // when the task is posted, not when it runs.
        if (netState != NetUtil.NetworkStateInfo.UNAVAIL) {
            NetLogReporter.getInstance();
            File[] logFiles = listLogFiles(context);
            // listLogFiles returns null instead of an empty array, so both checks are needed.
            if (logFiles != null && logFiles.length > 0) {
                reportHandler.post(new NetLogUploadTask(context, logFiles));
            }
        }
    }

    public static void writeNetLog(Context context, String url, BaseRequest<?> request,
                                   ResponseMessage<?> response) {
        try {
            // Trimming happens before the write, so afterwards the directory can hold nine net_
            // files: the eight kept plus the new one.
            trimLogs(context, false);

            // Names have one-second resolution, so two writes in the same second target the same
            // file; the later write replaces the earlier one because FileWriter is opened without
            // append.
            String timeTag = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                    .format(new Date());

            File logDir = new File(
                    LoginHelper.ensureDataDir(context.getApplicationContext(), "/log/"));
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            // The net_ prefix is what NetLogFilter matches; without it the file would never be
            // listed, trimmed or uploaded.
            File logFile = new File(LoginHelper.ensureDataDir(context.getApplicationContext(),
                    "/log/")
                    + "net_" + timeTag + ".txt");
            FileWriter fileWriter = new FileWriter(logFile);

            fileWriter.write("----" + url + "information----\n");

            fileWriter.write("package=" + "" + "\n" + "brand=" + Build.BRAND + "\n" + "cpu_abi="
                    + Build.CPU_ABI + "\n" + "device=" + Build.DEVICE + "\n" + "display="
                    + Build.DISPLAY + "\n" + "hardware=" + Build.BRAND + "\n" + "manufacturer="
                    + Build.MANUFACTURER + "\n" + "model=" + Build.MODEL + "\n" + "release="
                    + Build.VERSION.RELEASE + "\n" + "sdk="
                    + String.valueOf(Build.VERSION.SDK_INT));

            fileWriter.write("\n\n----orgmessage message----\n");
            fileWriter.write("cmd = " + request.getCmd() + "\n");
            fileWriter.write("type = " + request.getType() + "\n");
            fileWriter.write("when = " + DateUtils.formatDateTime(request.getTime()) + "\n");
            fileWriter.write("url = " + request.getUrl() + "\n");

            // Each parameter map is written as one line of &key=value pairs, e.g. {a=1, b=2} gives
            // &a=1&b=2; a map with no entries still writes the label with nothing after it.
            if (request.getParams() != null) {
                StringBuilder data = new StringBuilder();
                Set<Entry<String, String>> entrys = request.getParams().entrySet();
                for (Entry<String, String> entry : entrys) {
                    data.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
                fileWriter.write("get Param = " + data + "\n");
            }

            if (request.getBodyParams() != null) {
                StringBuilder data = new StringBuilder();
                Set<Entry<String, String>> entrys = request.getBodyParams().entrySet();
                for (Entry<String, String> entry : entrys) {
                    data.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }

                fileWriter.write("get Param = " + data + "\n");
            }

            fileWriter.write("\n\n----ResponsedMessage----\n");
            fileWriter.write("CostTime = " + 0 + "\n");
            fileWriter.write("ErrorString = " + response.getErrorString() + "\n");

            // The writer is closed only on the success path; an exception while writing goes
            // straight to the catch block and is only logged.
            fileWriter.close();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * With keepMaxZero true every net_ log is deleted (used after a successful upload); otherwise
     * only the eight newest are kept.
     */
    public static void trimLogs(Context context, boolean keepMaxZero) {
        File[] oldLogFiles = listLogFiles(context);
        if (oldLogFiles != null) {
            if (keepMaxZero) {
                for (int index = 0; index < oldLogFiles.length; ++index) {
                    oldLogFiles[index].delete();
                }
            } else if (oldLogFiles.length > 8) {
                // The list is newest first, so deleting from the end removes the oldest: with 11
                // files count is 3, and indices 10, 9 and 8 are deleted.
                int count = oldLogFiles.length - 8;
                for (int index = 0; index < count; ++index) {
                    oldLogFiles[oldLogFiles.length - 1 - index].delete();
                }
            }
        }
    }

    /**
     * Builds full paths for the net_ files in the log directory, newest first. Returns null when
     * the directory is missing or holds no such file.
     */
    private static File[] listLogFiles(Context context) {
        File logDir = new File(
                LoginHelper.ensureDataDir(context.getApplicationContext(), "/log/"));
        if (logDir.exists()) {
            String[] logs = logDir.list(new NetLogFilter());
            if (logs != null && logs.length != 0) {
                // Names embed yyyyMMdd_HHmmss, so descending string order is newest-first time
                // order; trimLogs relies on this.
                Arrays.sort(logs, new ReverseStringComparator());
                File[] ret = new File[logs.length];

                for (int i = 0; i < logs.length; i++) {
                    ret[i] = new File(LoginHelper.ensureDataDir(context.getApplicationContext(),
                            "/log/") + logs[i]);
                }
                return ret;
            }
        }

        return null;
    }

}
