/*
 * Collects statistic events as query-string records in memory and ships them in batches. logEvent
 * and logAndGet build a record with buildLogParams and pass it to addLog. addLog queues the
 * record, and once the flush interval has passed or the queue fills, it copies the batch into
 * sendingLogs and starts a FlushAndExitTask thread. That thread calls uploadStatLogs, which writes
 * the batch to a new timestamped .stat file, zips and posts it, retries leftover files, and then
 * clears the uploading flag. init must run first: until it creates the lists, every record is
 * dropped, and reset returns to that state.
 */
package com.baidu.fb.common.util;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.manager.TaskManager2;
import com.baidu.fb.adp.lib.util.FbUniqueId;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.portfolio.request.MiscPortfolioRequest;
import com.baidu.sapi2.SapiAccountManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.UUID;

/**
 * 用于记录指定的日志数据
 */
public final class StatLogger {
    /**
     * 调试模式
     */
    static boolean debugMode = false;
    /**
     * 上传的文件类型
     */
    private static String contentType = "multipart/form-data";

    /**
     * 待发送的日志
     */
    private static ArrayList<String> pendingLogs = null;
    /**
     * 正在发送的日志
     */
    static ArrayList<String> sendingLogs = null;
    /**
     * 正在上传中
     */
    private static boolean uploading = false;

    /**
     * Set by flush(true) and onAppQuit; the next writeLogs appends one Quit record and clears the
     * flag.
     */
    private static boolean needQuitRecord = false;

    /**
     * Path of the current .stat file; updateLogFile rewrites it before each write, and
     * uploadStatLogs derives the zip name and the directory from it.
     */
    private static String logFilePath = "";

    /**
     * Time of the last time-triggered flush, seeded with the app launch time in init; addLog
     * measures the flush interval from it.
     */
    private static long lastFlushTime = 0;
    // 两次上传时间间隔，单位:毫秒
    private static long uploadIntervalMs = 24 * 60 * 60 * 1000;
    // 触发两次上传的时间间隔，单位:毫秒
    private static int flushIntervalMs = 60 * 1000;
    // 触发上传的日志记录阀值
    private static int maxPendingCount = 512;

    /**
     * Attached to the device-info request sent from init when that request has no id of its own.
     */
    private static FbUniqueId uniqueId = FbUniqueId.generate();

    /**
     * 毫秒转换秒（10位数字时间戳）
     *
     * @return
     */
    private static String toSeconds(long milliSeconds) {
        // Integer division drops the milliseconds, e.g. 12345678 gives 12345.
        return Long.valueOf(milliSeconds / 1000).toString();
    }

    /**
     * 生成日志上传接口地址
     *
     * @param eventTag 接口名
     * @return
     */
    public static String buildLogUrl(String eventTag) {
        StringBuilder params = new StringBuilder();
        // debugMode picks the server; the event tag becomes the last path segment.
        params.append(debugMode ? "http://devhost.example:8090/log/" : "https://collector.example/log/");
        params.append(eventTag);
        params.append("?from=android");
        params.append("&os_ver=").append(Build.VERSION.SDK_INT);
        params.append("&format=json");
        params.append("&vv=").append(LoginHelper.urlEncode(CommonEnv.getAppVer()));
        params.append("&uid=").append(LoginHelper.urlEncode(LoginSession.getInstance().getUid()));
        params.append("&BDUSS=").append(LoginHelper.urlEncode(LoginSession.getInstance().getBduss()));
        params.append("&cuid=").append(CommonEnv.getCuid());
        params.append("&channel=").append(LoginHelper.urlEncode(CommonEnv.getChanel()));
        params.append("&device=").append(LoginHelper.urlEncode(Build.MODEL));
        // logid is the current time and actionid is the app launch time, both in whole seconds.
        params.append("&logid=").append(
                LoginHelper.urlEncode(String
                        .valueOf(System.currentTimeMillis() / 1000)));
        params.append("&actionid=").append(
                LoginHelper.urlEncode(String.valueOf(CommonEnv.getAppLaunchTime() / 1000)));
        params.append("&device_net_type=").append(
                LoginHelper.urlEncode(CommonEnv.getNetTypeName(NetUtil.getNetType())));

        return params.toString();
    }

    /**
     * 返回记录到一个文件里的内容
     *
     * @param time
     * @param eventTag
     * @param keyId
     * @return
     */
    private static synchronized String buildLogParams(String time,
                                                      String eventTag, String keyId) {
        // Records are ampersand-joined key=value pairs, e.g.
        // cuid=X&version=V&from=android&action_time=...&request_time=...&event_tag=Quit&uid=&debug=0&keyId=
        // followed by the special-version suffix; values are not URL-encoded here.
        StringBuilder params = new StringBuilder();

        // cuid
        params.append("cuid=" + CommonEnv.getCuid() + "&");

        // 应用版本号
        params.append("version=" + CommonEnv.getAppVer() + "&");

        // 来源
        params.append("from=android&");

        // 应用启动时间
        params.append("action_time="
                + toSeconds(CommonEnv.getAppLaunchTime()) + "&");

        // 请求时间
        params.append("request_time=" + time + "&");

        // 事件
        params.append("event_tag=" + eventTag + "&");

        // 用户id
        if (!SapiAccountManager.getInstance().isLogin()) {
            // Signed-out users get an empty uid value, so the uid key is present either way.
            params.append("uid=&");
        } else {
            params.append("uid=" + SapiAccountManager.getInstance().getSession().uid + "&");
        }

        // 是否调试
        CommonEnv.isDebug();
        params.append("debug=" + 0 + "&");

        // keyid
        params.append("keyId="
                + (TextUtils.isEmpty(keyId) ? "" : keyId)
                + LoginHelper.getSpecialVersionParam());

        return params.toString();
    }

    public static void init() {
        // The lists are created only if absent, so calling init again keeps queued records; after
        // reset they are recreated empty.
        if (pendingLogs == null) {
            pendingLogs = new ArrayList<String>(512);
        }
        if (sendingLogs == null) {
            sendingLogs = new ArrayList<String>();
        }

        // Because of this seed, the first time-triggered flush happens on the first record logged
        // at least flushIntervalMs after launch.
        lastFlushTime = CommonEnv.getAppLaunchTime();

        // Computes logFilePath and creates the log directory if needed.
        updateLogFile(System.currentTimeMillis());

        if (NetUtil.isNetOk()) {
            MiscPortfolioRequest request = new MiscPortfolioRequest();
            request.putBodyParam("data", getDeviceInfo());
            if (LoginHelper.isSpecialVersion()) {
                request.putBodyParam("special_version_name", LoginHelper.getPackageSuffix());
            }

            if (request.getUniqueId() == null) {
                request.setUniqueId(uniqueId);
            }
            TaskManager2.getInstance().sendMessage(request);
        }

        // Schedules a single run, 15 seconds after init, that uploads the .stat and .zip files
        // that earlier sessions left in the log directory.
        if (NetUtil.isNetOk()) {
            LogUploadTask uploadTask = new LogUploadTask();
            new Timer().schedule(uploadTask, 15000);
        }
    }

    /**
     * 设置上传配置
     */
    public static void setUploadIntervalHours(int hours) {
        // Non-positive values are ignored; the value is stored in milliseconds, e.g. 6 hours
        // becomes 21600000.
        if (hours > 0 && hours != uploadIntervalMs) {
            uploadIntervalMs = hours * 60 * 60 * 1000;
        }
    }

    public static void logEvent(String eventTag, String keyId) {
        String log = buildLogParams(toSeconds(System.currentTimeMillis()), eventTag, keyId);
        addLog(log);
    }

    private static void writeLogs(String path, ArrayList<String> logs) {
        // An empty path means getLogDir found no usable directory, so nothing is written.
        if (path == null || TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);

        // 文件不存在时，创建文件
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception e) {
                LogUtils.logException(e);
                return;
            }
        }
        try {
            // Append mode, so batches written within the same second, which share one path,
            // accumulate in one file.
            FileWriter fileWriter = new FileWriter(file, true);

            Iterator<String> it = logs.iterator();
            while (it.hasNext()) {
                String tmp = it.next();
                fileWriter.write(tmp + "\n");
            }

            if (needQuitRecord) {
                needQuitRecord = false;
                String logData = buildLogParams(toSeconds(System.currentTimeMillis()), "Quit", null);
                fileWriter.write(logData + "\n");
            }

            fileWriter.close();

            // A file that is still empty after the write (no records and no Quit line) is removed
            // rather than left for upload.
            if (file.length() == 0) {
                deleteFile(file);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            return;
        }
    }

    public static void uploadStatLogs(ArrayList<String> logs) {
        if (logs != null) {
            updateLogFile(System.currentTimeMillis());
            writeLogs(StatLogger.logFilePath, logs);
            // Clearing sendingLogs here empties the batch that startUpload copied in; records
            // already on disk survive a failed upload and are retried by uploadDirLogs.
            logs.clear();

            try {
                // The .stat file is deleted once zipped, so only the zip remains, and uploadFile
                // deletes that only on HTTP 200.
                LoginHelper.zipFiles(StatLogger.logFilePath, StatLogger.logFilePath + ".zip");
                deleteFilePath(StatLogger.logFilePath);
                uploadFile(StatLogger.logFilePath + ".zip");
                // The directory is everything up to and including the last slash of logFilePath,
                // so files left by earlier failures are retried right after this one.
                uploadDirLogs(StatLogger.logFilePath.substring(0, StatLogger.logFilePath.lastIndexOf("/") + 1));
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }

        // Cleared even when logs is null, so addLog and flush can start the next batch.
        uploading = false;
    }

    private static void startUpload(ArrayList<String> logs, boolean needExit) {
        // Copies the batch, so the caller can clear pendingLogs right away while the thread
        // uploads the copy.
        sendingLogs.addAll(logs);

        Thread flushAndExitThread = new Thread(new FlushAndExitTask(needExit));
        flushAndExitThread.start();
    }

    /**
     * 设置调试模式
     */
    public static void setDebugMode(boolean isDebug) {
        debugMode = isDebug;
    }

    /**
     * 删除文件
     *
     * @param file 文件对象
     * @return 是否删除成功
     */
    private static boolean deleteFile(File file) {
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Unlike logEvent, appends the caller's postData after an ampersand and also returns the
     * finished record.
     */
    public static String logAndGet(String eventTag, String postData) {
        String log = buildLogParams(toSeconds(System.currentTimeMillis()), eventTag, null) + "&" + postData;
        LogUtils.debug(log);
        addLog(log);
        return log;
    }

    /**
     * Nulls both lists, so addLog drops every record until init runs again; FlushAndExitTask calls
     * this just before ending the process.
     */
    public static void reset() {
        if (pendingLogs != null) {
            pendingLogs.clear();
            pendingLogs = null;
        }
        if (sendingLogs != null) {
            sendingLogs.clear();
            sendingLogs = null;
        }
    }

    public static void setMaxPendingCount(int count) {
        if (count > 0 && count != maxPendingCount) {
            maxPendingCount = count;
        }
    }

    /**
     * Builds <logDir><yyyyMMddHHmmss>-<cuid>.stat from the given time. Only the first | in the
     * cuid is removed, e.g. A|B|C becomes AB|C; an empty cuid becomes null, which concatenates as
     * the text null. With no log directory, logFilePath keeps its previous value.
     */
    private static void updateLogFile(long time) {
        String path = getLogDir();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                LogUtils.logException(e);
                return;
            }
        }
        String logFile = "";
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        Date date = new Date(time);
        logFile = path + dayFormat.format(date) + "-";
        String cuid = CommonEnv.getCuid();
        if (cuid == null || TextUtils.isEmpty(cuid)) {
            cuid = null;
        } else {
            int index = cuid.indexOf("|");
            if (index != -1) {
                cuid = cuid.substring(0, index) + cuid.substring(index + 1);
            }
        }

        logFilePath = logFile + cuid + ".stat";
    }

    /**
     * A quit flush marks the app as exiting and passes needExit, so FlushAndExitTask may end the
     * process. If a batch is already uploading or nothing is pending, only the flags are set, and
     * the Quit record waits for the next writeLogs.
     */
    public static void flush(boolean isQuit) {
        if (isQuit) {
            needQuitRecord = true;
            BaseFragmentActivity.appExiting = true;
        }
        if (!uploading && pendingLogs != null
                && pendingLogs.size() > 0) {
            uploading = true;
            startUpload(pendingLogs, isQuit);

            pendingLogs.clear();
        }
    }

    /**
     * Device info plus OS level and network type, ampersand-joined like the log records.
     */
    public static String getCommonParams() {
        StringBuilder params = new StringBuilder();
        String info = getDeviceInfo();
        params.append(info);
        params.append("&os_ver=").append(Build.VERSION.SDK_INT);
        params.append("&network_type=").append(CommonEnv.getNetTypeName(NetUtil.getNetType()));

        return params.toString();
    }

    public static void setFlushIntervalSeconds(int seconds) {
        // Non-positive values are ignored, e.g. 30 becomes 30000 ms.
        if (seconds > 0 && seconds != flushIntervalMs) {
            flushIntervalMs = seconds * 1000;
        }
    }

    private static synchronized void addLog(String log) {
        // Records are dropped before init and after reset, and empty strings are never queued.
        if (pendingLogs == null || TextUtils.isEmpty(log)) {
            return;
        }

        pendingLogs.add(log);

        // While a batch is uploading, records only accumulate; they go out with the next trigger
        // after uploadStatLogs clears the flag.
        if (uploading) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // abs makes a clock set backwards still count as elapsed time; with the default 60000 ms,
        // a record added 61 s after the last flush triggers a flush.
        long timeSpace = Math.abs(currentTime - lastFlushTime);
        boolean isTimeToFlush = false;
        if (timeSpace >= flushIntervalMs) {
            isTimeToFlush = true;
            lastFlushTime = currentTime;
        }

        // The size test is an equality, so it fires when an add makes the queue exactly
        // maxPendingCount (512 by default) while no upload is running.
        if (isTimeToFlush || pendingLogs.size() == maxPendingCount) {
            uploading = true;
            if (pendingLogs.size() > 0) {
                startUpload(pendingLogs, false);
                if (pendingLogs != null) {
                    pendingLogs.clear();
                }
            }
        }
    }

    /**
     * Writes pending records straight to a .stat file without uploading, for a later uploadDirLogs
     * to pick up, and appends the Quit line in the same write. If an upload is running or nothing
     * is pending, the flag stays set for the next write.
     */
    public static synchronized void onAppQuit() {
        needQuitRecord = true;
        if (!uploading && pendingLogs != null && pendingLogs.size() > 0) {
            updateLogFile(System.currentTimeMillis());
            writeLogs(StatLogger.logFilePath, StatLogger.pendingLogs);
            pendingLogs.clear();
        }
    }

    private static void uploadFile(String fileName) {
        if (fileName == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        if (!NetUtil.isNetOk()) {
            return;
        }
        // Each request gets a fresh random UUID as its multipart boundary.
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";

        try {
            URL url = new URL(buildLogUrl("saveclientoptionlog"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Content-Type", contentType + ";boundary=" + BOUNDARY);

            OutputStream outputSteam = conn.getOutputStream();
            DataOutputStream dos = new DataOutputStream(outputSteam);
            StringBuffer sb = new StringBuffer();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);
            // The form field is named log, and the filename is the full local path.
            sb.append("Content-Disposition: form-data; name=\"log\"; filename=\""
                    + fileName + "\"" + LINE_END);
            sb.append("Content-Type: application/octet-stream; charset=utf-8"
                    + LINE_END);
            sb.append(LINE_END);
            dos.write(sb.toString().getBytes());

            InputStream is = new FileInputStream(fileName);
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                dos.write(buffer, 0, len);
            }
            is.close();
            dos.write(LINE_END.getBytes());
            // The body ends with CRLF after the file bytes, then the closing --boundary-- line.
            byte[] end_data = ("--" + BOUNDARY + "--" + LINE_END).getBytes();
            dos.write(end_data);
            dos.flush();

            int code = conn.getResponseCode();
            // Only HTTP 200 deletes the local file; any other outcome leaves it for the next
            // directory sweep.
            if (code == HttpURLConnection.HTTP_OK) {
                deleteFilePath(fileName);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Skips the report when the network is down; otherwise LoginLogTask runs on its own thread so
     * the caller is not blocked.
     */
    public static void reportLoginAsync() {
        if (!NetUtil.isNetOk()) {
            return;
        }

        Thread loginLogThread = new Thread(new LoginLogTask());
        loginLogThread.start();
    }

    private static void deleteFilePath(String filePath) {
        if (filePath != null && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            deleteFile(file);
        }
    }

    /**
     * Reached from uploadStatLogs and from the LogUploadTask timer.
     */
    static void uploadDirLogs(String dirPath) {
        if (dirPath == null || TextUtils.isEmpty(dirPath)) {
            return;
        }

        File dir = new File(dirPath);
        File files[] = dir.listFiles();
        if (files == null) {
            return;
        }
        ArrayList<String> fileNames = new ArrayList<>();
        // With 100 or more entries, the 50 oldest by modification time are deleted before anything
        // is uploaded, e.g. 120 entries leave 70.
        if (files.length >= 100) {
            Arrays.sort(files, new FileTimeComparator());
            for (int index = 0; index < 50; ++index) {
                files[index].delete();
            }
            files = new File(dirPath).listFiles();
        }

        for (File file : files) {
            if (file.isFile()) {
                String name = file.getName();
                // A .stat file is zipped next to itself, the zip is queued and the .stat deleted;
                // if zipping throws, the .stat stays for the next sweep.
                if (name.trim().toLowerCase().endsWith(".stat")) {
                    try {
                        String zipName = dirPath + name + ".zip";
                        LoginHelper.zipFiles(dirPath + name, zipName);
                        fileNames.add(zipName);
                        deleteFile(file);
                    } catch (Exception e) {
                        LogUtils.logException(e);
                    }
                } else if (name.trim().toLowerCase().endsWith(".zip")) {
                    // Empty zips are removed; the others are queued as they are, which is how
                    // earlier failed uploads get retried.
                    if (file.length() == 0) {
                        file.delete();
                    } else {
                        fileNames.add(dirPath + name);
                    }
                }
            }
        }
        if (fileNames.size() > 0) {
            for (String fileName : fileNames) {
                uploadFile(fileName);
            }
        }
    }

    /**
     * Several fields are sent with empty values; brand, model, resolution and network provider are
     * URL-encoded.
     */
    private static String getDeviceInfo() {
        String params = "device_brand=" + LoginHelper.urlEncode(Build.BRAND)
                + "&device_model=" + LoginHelper.urlEncode(Build.MODEL)
                + "&device_jailbroken=" + 0
                + "&device_ppi=" + ""
                + "&device_resolution="
                + LoginHelper.urlEncode(CommonEnv.getScreenResolution())
                + "&location_longitude=" + ""
                + "&location_latitude=" + ""
                + "&device_os_name=android"
                + "&device_net_provider="
                + LoginHelper.urlEncode(CommonEnv.getNetProvider())
                + "&device_client_type=android"
                + "&device_android_id=";
        String content = "";
        content += params;

        return content;
    }

    /**
     * In debug mode the directory is statLog on external storage, or empty when that storage is
     * not mounted; otherwise it is statLog under the app's internal files directory. An empty
     * result makes updateLogFile, writeLogs and uploadDirLogs do nothing.
     */
    static String getLogDir() {
        String path = "";
        try {
            if (debugMode) {
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    path = Environment.getExternalStorageDirectory().getPath() + "/statLog/"; // sd卡
                }
            } else {
                path = CommonEnv.getContext().getFilesDir().toString() + "/statLog/";// 内部存储
            }

        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return path;
    }
}
