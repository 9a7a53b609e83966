/*
 * Keeps upgrade-check state in the private "preference_upgrade" preferences and wraps
 * DownloadManager work for fetching and checking the new APK. The getters and setters share four
 * keys: today's first-check time and check count, the last config fetch time and the per-day check
 * limit, all used by UpdateChecker and UpdateCheckListener. startDownload enqueues the download
 * under a fixed file name, stores its id under "updateId" and registers a
 * DownloadCompleteReceiver. That receiver then calls getDownloadedPath, isValidApkUri and openUrl.
 */
package com.baidu.fb.upgrade;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.util.UiUtil;

import java.io.File;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
final class UpgradePrefs {

    /**
     * 当天第一次升级检测时间
     */
    public static long getFirstUpdateTimeToday(Context context) {
        SharedPreferences pref = context
                .getSharedPreferences("preference_upgrade",
                        Context.MODE_PRIVATE);
        // Defaults to 0 when never set, so the first daily window always looks more than 24 hours
        // old and resets the count.
        return pref.getLong("last_day_first_update_time", 0);
    }

    /**
     * 当天已检测更新的次数
     */
    public static int getTodayUpdateCount(Context context) {
        SharedPreferences pref = context
                .getSharedPreferences("preference_upgrade",
                        Context.MODE_PRIVATE);
        // Defaults to 0, meaning no checks have been counted yet.
        return pref.getInt("update_count_today", 0);
    }

    /**
     * @param count the count to set
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void setTodayUpdateCount(Context context, int count) {
        SharedPreferences pref = context
                .getSharedPreferences("preference_upgrade",
                        Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt("update_count_today", count);
        // apply() writes asynchronously and exists from API 9, while commit() blocks; the setters
        // below follow the same pattern.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    /**
     * 最后一次检测时间
     */
    public static long getLastCheckTime(Context context) {
        SharedPreferences pref = context
                .getSharedPreferences("preference_upgrade",
                        Context.MODE_PRIVATE);
        // Time of the last clean config fetch; the default 0 makes checkDaily fetch on first run.
        return pref.getLong("last_update_cfgs_time", 0);
    }

    /**
     * 一天内可检测多少次更新
     */
    public static int getDayUpdateCount(Context context) {
        SharedPreferences pref = context
                .getSharedPreferences("preference_upgrade",
                        Context.MODE_PRIVATE);
        // Defaults to 1 check per day until the server supplies checkTimesPerDay; a negative value
        // means unlimited and 0 disables daily checks.
        return pref.getInt("update_count_day", 1);
    }

    /**
     * @param count the count to set
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void setDayUpdateCount(Context context, int count) {
        SharedPreferences pref = context.getSharedPreferences("preference_upgrade",
                        Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putInt("update_count_day", count);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    /**
     * @param time the time to set
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void setFirstUpdateTimeToday(Context context, long time) {
        SharedPreferences pref = context.getSharedPreferences("preference_upgrade",
                        Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putLong("last_day_first_update_time", time);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    /**
     * @param time the time to set
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void setLastCheckTime(Context context, long time) {
        SharedPreferences pref = context.getSharedPreferences("preference_upgrade",
                        Context.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putLong("last_update_cfgs_time", time);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    /**
     * Static, so it holds only the most recent destination and starts empty again when the class
     * is reloaded; DownloadCompleteReceiver falls back to it when the download manager reports no
     * successful URI.
     */
    static String downloadedApkPath = "";

    /**
     * 开始下载任务
     */
    public static void startDownload(Context context, String url) {
        if (null == context || TextUtils.isEmpty(url)) {
            return;
        }
        final DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Enqueues nothing while the previously saved download id is pending, running or paused,
        // so repeated requests don't start parallel downloads.
        if (isDownloadRunning(mgr, LoginHelper.getSavedUpdateId(context))) {
            return;
        }
        final Uri parse = Uri.parse(url);
        // 重新下载
        final Request request = new Request(parse);
        request.setAllowedOverRoaming(true);
        // The MIME type comes from the URL's extension, so a URL ending in .apk maps to the
        // Android package type; an unknown extension gives null.
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
        request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
        // 下载显示在通知栏
        if (Build.VERSION_CODES.HONEYCOMB_MR1 > Build.VERSION.SDK_INT) {
            request.setShowRunningNotification(true);
        } else {
            request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
        }
        request.setTitle(context.getText(R.string.download_gusitong));
        // setup download dir
        boolean foundExternalStorage = UiUtil.isSdCardMounted();
        // both external and internal files
        boolean hasEnoughSpace = false;
        File externalStorage = null;
        // The public download directory is chosen only when external storage is mounted and at
        // least 20 MiB (20,971,520 bytes) is usable; otherwise the app's own external files
        // directory is used.
        if (foundExternalStorage) {
            externalStorage = Environment
                    .getExternalStoragePublicDirectory("download");
            if (null != externalStorage) {
                if (!externalStorage.exists()) {
                    externalStorage.mkdirs();
                }
                // bigger than 20M
                hasEnoughSpace = (UiUtil.getUsableSpace(externalStorage) >= (20 * 1024 * 1024));
            }
        }
        foundExternalStorage = ((null != externalStorage) && hasEnoughSpace);

        String downloadPath;
        if (foundExternalStorage) {
            request.setDestinationInExternalPublicDir("download",
                    "dalberen.apk");
            downloadPath = Environment
                    .getExternalStoragePublicDirectory("download")
                    .getPath()
                    + File.separator + "dalberen.apk";
        } else {
            File externalFilesDir = context.getExternalFilesDir("download");
            if (null == externalFilesDir) {
                // Without an app-specific external directory either, nothing is enqueued and no
                // receiver is registered.
                return;
            }
            request.setDestinationInExternalFilesDir(context, "download", "dalberen.apk");
            downloadPath = externalFilesDir.getPath()
                    + File.separator
                    + "dalberen.apk";
        }
        // Removes an earlier APK at the destination so the receiver's fallback cannot pick up a
        // stale file there.
        File file = new File(downloadPath);
        if (file.exists()) {
            file.delete();
        }
        // Set before enqueue, so the fallback path already points at this destination when the
        // broadcast arrives.
        downloadedApkPath = downloadPath;
        final long id = mgr.enqueue(request);
        Editor edit = context.getSharedPreferences("common_cfg",
                Context.MODE_PRIVATE).edit();
        edit.putLong("updateId", id);
        // commit() is synchronous, so the id is stored before the receiver is registered and
        // before isDownloadInProgress can read it.
        edit.commit();
        // take action when download complete
        final IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        final DownloadCompleteReceiver rcv = new DownloadCompleteReceiver(id, mgr, url);
        context.registerReceiver(rcv, filter);
    }

    /**
     * A missing row or null cursor counts as not running. Only pending, running or paused count as
     * running, so a finished or failed download allows a new one.
     */
    private static boolean isDownloadRunning(DownloadManager mgr, final long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = mgr.query(query);
        if (null == cursor || !cursor.moveToFirst()) {
            return false;
        }
        int state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
        switch (state) {
        case DownloadManager.STATUS_RUNNING:
        case DownloadManager.STATUS_PAUSED:
        case DownloadManager.STATUS_PENDING:
            return true;
        default:
            return false;
        }
    }

    /**
     * 下载成功时返回本地文件地址，否则返回 null
     */
    static String getDownloadedPath(long id, DownloadManager mgr) {
        // Yields the COLUMN_LOCAL_URI string (a URI, not a plain path) only for a successful
        // status; a missing row, any other status or an exception from the query leaves null.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        String localPath = null;
        try {
            Cursor c = mgr.query(query);
            if (null != c) {
                if (c.moveToFirst()) {
                    int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = c.getInt(columnIndex);
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        int columnUri = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                        localPath = c.getString(columnUri);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return localPath;
    }

    /**
     * 校验下载的 apk：文件存在、包名与当前应用一致，且校验值与保存的一致
     */
    static boolean isValidApkUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        String path = uri.getPath();
        if (!new File(path).exists()) {
            return false;
        }
        if (!path.endsWith(".apk")) {
            return false;
        }
        // If the archive cannot be parsed, the package name stays empty and the comparison with
        // this app's package fails.
        String packageName = "";
        if (context != null && !TextUtils.isEmpty(path)) {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path,
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                if (appInfo != null && appInfo.packageName != null) {
                    packageName = appInfo.packageName;
                }
            }
        }
        if (!context.getPackageName().equals(packageName)) {
            return false;
        }
        String savedChecksum = LoginHelper.getSavedApkChecksum(context);
        String fileChecksum = LoginHelper.getFileChecksum(path);
        // The checksum comparison ignores case, so "AB12" equals "ab12". With no saved checksum
        // the file passes on package name alone, but a saved checksum with no computable file
        // checksum fails.
        if (savedChecksum != null) {
            if (fileChecksum == null) {
                return false;
            }
            return savedChecksum.toLowerCase().equals(fileChecksum.toLowerCase());
        }
        return true;
    }

    static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is required because callers may pass a non-activity context, such as the one a
        // broadcast receiver gets.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 是否有下载未完成
     */
    static boolean isDownloadInProgress(Context context) {
        if (null == context) {
            return false;
        }
        DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // True while the saved download id is still pending, running or paused.
        return isDownloadRunning(mgr, LoginHelper.getSavedUpdateId(context));
    }

}
