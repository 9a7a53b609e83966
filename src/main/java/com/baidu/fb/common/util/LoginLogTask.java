/*
 * Reports a successful login by sending one GET request whose query carries the platform, SDK
 * level, URL-encoded app version, cuid, URL-encoded session uid and format=json. It runs on its
 * own thread started by StatLogger.reportLoginAsync. Only the status code is read, and any
 * exception is logged.
 */
package com.baidu.fb.common.util;

import android.os.Build;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.CommonEnv;
import com.baidu.sapi2.SapiAccountManager;

import java.net.HttpURLConnection;
import java.net.URL;

final class LoginLogTask implements Runnable {
	@Override
	public final void run() {
		try {
			StringBuilder params = new StringBuilder();
			// debugMode picks the development or the production collector.
			params.append(StatLogger.debugMode ? "http://devhost.example:8097/log/saveloginlog" : "https://collector.example/log/saveloginlog");
			params.append("?from=android");
			params.append("&os_ver=").append(Build.VERSION.SDK_INT);
			params.append("&vv=").append(LoginHelper.urlEncode(CommonEnv.getAppVer()));
			params.append("&cuid=").append(CommonEnv.getCuid());
			params.append("&uid=").append(LoginHelper.urlEncode(SapiAccountManager.getInstance().getSession().uid));
			params.append("&format=json");

			URL url = new URL(params.toString());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			// Reading the status code is what makes the request go out; the response body is never
			// read.
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				LogUtils.debug("send login success info fail");
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

}
