/*
 * Entry points for checking, downloading and tracking app upgrades. checkUpdate builds a checker
 * bound to a callback and a main-thread Handler, optionally throttles daily checks with counters
 * kept by UpgradePrefs, and starts the update agent with an UpdateCheckListener. checkDaily
 * fetches the per-day check limit from the server about once a day, and onMessage stores it
 * together with the last-check time. downloadApk prefers the system DownloadManager and falls back
 * to the browser.
 */
package com.baidu.fb.upgrade;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.RegisteredBase;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.util.UiUtil;
import com.baidu.fb.version.request.VersionRequest;
import com.baidu.kirin.StatUpdateAgent;

import dalberen.pb.VersionInfo;

/**
 * 升级检查.
 */
public final class UpdateChecker extends RegisteredBase {

    /**
     * Holds the release note, download URL and version name, filled from either the agent's map or
     * the server response.
     */
    public static final class UpdateInfo {
        public String note;
        public String appUrl;
        public String versionName;
    }

    /**
     * 升级回调接口.
     */
    public interface UpdateCallback {
        /**
         * 返回检查到升级包信息.
         * @param forceUpdate 是否强制更新
         */
        void onUpdateFound(UpdateInfo info, boolean forceUpdate);

        /**
         * 已经是最新，无需升级
         */
        void onNoUpdate();

        /**
         * 更新错误
         */
        void onError();
    }

    /**
     * Both stay null for checkers built by the no-argument constructor, as in checkDaily, whose
     * 2004004 response path reads neither.
     */
    UpdateCallback callback;
    Handler mainHandler;

    private UpdateChecker(UpdateCallback cb) {
        super();
        mainHandler = new Handler(Looper.getMainLooper());
        callback = cb;
    }

    private UpdateChecker() {
        super();
    }

    /**
     * daily check update
     */
    public static void checkDaily(Context context) {
        // Fetches at most once per 86,400,000 ms after the time onMessage last stored; with
        // nothing stored the default 0 makes the first call submit.
        if (System.currentTimeMillis() - UpgradePrefs.getLastCheckTime(context) >= 1 * 24 * 60 * 60
                * 1000) {
            UpdateChecker checker = new UpdateChecker();
            VersionRequest req = new VersionRequest(2004004);
            req.addParam("cversion", UiUtil.getVersionCode(context));
            req.addParam("package", context.getPackageName());
            checker.submitTask(req);
        }
    }

    /**
     * 下载apk
     */
    public static void downloadApk(Context context, String url) {
        if (null == context || TextUtils.isEmpty(url)) {
            return;
        }
        int sdkVer = android.os.Build.VERSION.SDK_INT;
        boolean isDownloadStarted = false;
        // Only API levels above 8 use DownloadManager. An exception from startDownload or a
        // missing service opens the browser instead; startDownload returning early without
        // enqueuing still counts as started.
        if (sdkVer > 8) {
            Object dm = context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (null != dm) {
                try {
                    UpgradePrefs.startDownload(context, url);
                    isDownloadStarted = true;
                } catch (Exception e) {
                    LogUtils.logException(e);
                    isDownloadStarted = false;
                }
            }
        }
        if (!isDownloadStarted) {
            openInBrowser(context, url);
        }
    }

    private void startCheck(Context context, boolean showProgress) {
        StatUpdateAgent.checkUpdate(context, false, new UpdateCheckListener(this, context,
                showProgress));
    }

    /**
     * 检查更新
     */
    public static void checkUpdate(Context context, boolean daily, UpdateCallback cb) {
        if (null == context) {
            throw new IllegalArgumentException("Context must not be null!!!");
        }
        boolean needCheck = false;
        UpdateChecker checker = new UpdateChecker(cb);
        // With a stored limit below 0 there is no limit, and 0 disables daily checks. A limit of 3
        // allows checks while today's count is 0, 1 or 2 within 24 hours of the first counted
        // check; after that the count resets to 0.
        if (daily) { // 每日自动检测
            // 检查是否升级次数过多
            int countDay = UpgradePrefs.getDayUpdateCount(context);
            if (countDay < 0) {
                needCheck = true;
            } else if (countDay == 0) {
                needCheck = false;
            } else {
                long firstUpdateTime = UpgradePrefs.getFirstUpdateTimeToday(context);
                long currTime = System.currentTimeMillis();
                if (Math.abs(currTime - firstUpdateTime) >= 24 * 60 * 60 * 1000) { // 是一天之后的升级
                    UpgradePrefs.setTodayUpdateCount(context, 0);
                    needCheck = true;
                } else { // 仍然是同一天
                    int count = UpgradePrefs.getTodayUpdateCount(context);
                    if (count < countDay) {
                        needCheck = true;
                    } else {
                        needCheck = false;
                    }
                }
            }
            if (needCheck) {
                // 自动检测
                checker.startCheck(context, true);
            }
        } else {
            // Manual checks skip throttling, and the listener leaves the counters untouched
            // because showProgress is false.
            checker.startCheck(context, false);
        }

    }

    /**
     * 打开浏览器
     *
     * @param url 要打开的网址
     */
    private static void openInBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        UpgradePrefs.openUrl(context, url);
    }

    /**
     * 是否有任务正在下载
     */
    public static boolean isDownloadInProgress(Context context) {
        // FROYO is API 8, so this matches the above-8 condition in downloadApk.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            // 目前仅sdk>8支持自动升级
            return UpgradePrefs.isDownloadInProgress(context);
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMessage(ResponseMessage<?> response) {
        if (null == response) {
            return;
        }
        // An error, a null payload or a non-default errorNo ends in onError. Update type 0 means
        // no update, 1 to 3 means an update (2 forced), and anything else is an error.
        if (response.getId() == 2004003) {
            @SuppressWarnings("unchecked")
            ContentRequest<VersionInfo> req = (ContentRequest<VersionInfo>) response;
            if (!req.hasError()) {
                VersionInfo data = req.getData();
                if (null == data || data.errorNo != VersionInfo.DEFAULT_ERRORNO) {
                    callback.onError();
                    return;
                }
                UpdateInfo info = new UpdateInfo();
                if (data.upadateType == 0) { // 无升级
                    callback.onNoUpdate();
                } else if (data.upadateType > 0 && data.upadateType <= 3) {
                    // 有升级
                    info.note = data.note;
                    info.appUrl = data.appUrl;
                    info.versionName = data.appVersionName;
                    callback.onUpdateFound(info, data.upadateType == 2);
                } else {
                    callback.onError();
                }
            } else {
                callback.onError();
            }
        } else if (response.getId() == 2004004) {
            @SuppressWarnings("unchecked")
            ContentRequest<VersionInfo> req = (ContentRequest<VersionInfo>) response;
            // Only a clean payload stores the fetch time and per-day limit, so after a failed
            // fetch the next checkDaily call tries again immediately.
            if (!req.hasError()) {
                VersionInfo data = req.getData();
                if (null == data || data.errorNo != VersionInfo.DEFAULT_ERRORNO) {
                    return;
                }
                UpgradePrefs.setLastCheckTime(AppInitializer.getAppContext(),
                        System.currentTimeMillis());
                UpgradePrefs.setDayUpdateCount(AppInitializer.getAppContext(), data.checkTimesPerDay);
            }
        }
    }

}
