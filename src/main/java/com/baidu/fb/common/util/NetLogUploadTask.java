/*
 * Runs on NetLogReporter's report thread. It zips the given network logs into one timestamped
 * archive in the log directory and posts it with the signed-in uid (empty if none) and the cuid.
 * Only after a successful upload are the network logs deleted. Exceptions are swallowed, so after
 * a failure the logs stay for the next uploadNetLogs call.
 */
package com.baidu.fb.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.feedback.FeedbackStorage;
import com.baidu.sapi2.SapiAccountManager;

import java.io.File;

/**
 * 网络日志收集，压缩文件后上传
 * 
 * 
 */
final class NetLogUploadTask implements Runnable {
	private Context context;
	private File[] files;

	NetLogUploadTask(Context context, File[] files) {
		this.context = context;
		this.files = files;
	}

	@Override
	public final void run() {
		try {
			// The zip name does not start with net_, so the archive is never listed or trimmed as
			// a network log itself.
			String fileName = System.currentTimeMillis() + "_net.zip";
			File zipFile = new File(LoginHelper.ensureDataDir(context,
					"/log/")
					+ fileName);
			zipFile.delete();

			if (FeedbackStorage.zipFiles(files, zipFile)) {
				final String LOG_URL_PS1_SUFFIX = "&from=android&os_ver=4.0&vv=100&cuid=";
				String url = String.format(
						"https://collector.example/log/savelog?uid=%s"
								+ LOG_URL_PS1_SUFFIX,
						TextUtils.isEmpty(SapiAccountManager.getInstance().getSession().uid) ? "" : SapiAccountManager.getInstance().getSession().uid);
				url += CommonEnv.getCuid();

				// Only a successful upload clears the logs; trimLogs(true) then deletes every net_
				// file present, including any written after this task's file list was taken.
				if (NetUtil
						.uploadFile(url,
								fileName, zipFile)) {
					NetLogReporter.getInstance();
					NetLogReporter.trimLogs(context, true);
				}
			}
			zipFile.delete();
		} catch (Exception e) {
		}
	}
}
