/*
 * Acts on the system download-complete broadcast for one upgrade download. onReceive ignores any
 * other download id, then asks UpgradePrefs for the finished file's local URI. If there is none,
 * it falls back to UpgradePrefs.downloadedApkPath, which was recorded when the download was
 * enqueued. A file that passes UpgradePrefs.isValidApkUri is installed and one that fails is
 * deleted. When no file is found at all, the original URL is opened in a browser.
 */
package com.baidu.fb.upgrade;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.util.UiUtil;

import java.io.File;

/**
 * 接收下载完成事件
 */
final class DownloadCompleteReceiver extends BroadcastReceiver {

    /**
     * Id returned by DownloadManager.enqueue; only broadcasts carrying this id are handled.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private String apkPath;

    DownloadCompleteReceiver(long id, DownloadManager mgr, String url) {
        super();
        downloadId = id;
        downloadManager = mgr;
        // Holds the remote download URL, not a local path; it is used only for the browser
        // fallback.
        apkPath = url;
    }

    /**
     * 接收广播后自动调用
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (downloadId == id) {
            String downloadedPath = UpgradePrefs.getDownloadedPath(id, downloadManager);
            boolean isValid = false;
            if (TextUtils.isEmpty(downloadedPath)) {
                File downloadedFile = null;
                if (!TextUtils.isEmpty(UpgradePrefs.downloadedApkPath)) {
                    downloadedFile = new File(UpgradePrefs.downloadedApkPath);
                    if (null != downloadedFile && downloadedFile.exists() && UpgradePrefs.downloadedApkPath.endsWith(".apk")) {
                        downloadedFile = new File(UpgradePrefs.downloadedApkPath);
                        Uri fromFile = Uri.fromFile(downloadedFile);
                        if (null != fromFile) {
                            downloadedPath = fromFile.toString();
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(downloadedPath)) {
                Uri parse = Uri.parse(downloadedPath);
                isValid = UpgradePrefs.isValidApkUri(context, parse);
                if (isValid) {
                    UiUtil.installApk(context, downloadedPath);
                } else {
                    // delete downloaded apk
                    if (null != parse) {
                        File apkFile = new File(parse.getPath());
                        apkFile.delete();
                    }
                    LogUtils.error("Download apk is illegal!!!");
                }
            } else {
                // 打开网页
                UpgradePrefs.openUrl(context, apkPath);
            }

        }
    }

}
