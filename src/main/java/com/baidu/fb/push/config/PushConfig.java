/*
 * Keeps the push SDK's process-wide settings: an application context captured once by init, and a
 * private preferences file holding the channel id and token, the user id, the network-debug flag
 * and two version markers. Most methods read preferences or metadata through the captured context,
 * so they fail on a null context if init has not run. On first use, init also loads ServerEnv's
 * debug flag. It kills the daemon process when the stored push version differs and drops the saved
 * channel when the app's version code has risen. App id, app key and CUID are read lazily and
 * cached in static fields.
 */
package com.baidu.fb.push.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.android.common.logging.Log;
import com.baidu.android.common.util.CommonParam;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.util.DaemonProcUtil;

import common.NetworkType;

/**
 * 推送SDK相关的配置类
 */
public final class PushConfig {
	private static Context appContext;
	
	private static String appId = null;
	private static String appKey = null;
	private static String cuid = null;

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * 初始化推送配置，只在第一次调用时生效
	 */
	@SuppressLint("DefaultLocale")
	public static void init(Context context) {
		// Only the first call takes effect; later calls, even with another context, leave the
		// stored application context unchanged.
		if (null == appContext) {
			appContext = context.getApplicationContext();
			
			// Must follow the assignment above, because refreshDebugMode reads the debug flag
			// through this context's preferences.
			ServerEnv.refreshDebugMode();
			
			final int nowPushVersion = 5;
			// A missing marker reads as 0, so the first run and any marker other than 5 count as
			// an upgrade; the daemon is killed before the new marker is committed.
			if (nowPushVersion != appContext.getSharedPreferences("pushSp", Context.MODE_PRIVATE).getInt("pushVersionCode", 0)) {
				// 升级处理
				DaemonProcUtil.killDaemonProc(context.getPackageName());
				Editor e = appContext.getSharedPreferences("pushSp", Context.MODE_PRIVATE).edit();
				e.putInt("pushVersionCode", nowPushVersion);
				e.commit();
			}
			
			// Falls back to 1 when package info is unavailable. Example: stored 0 and versionCode
			// 12 gives 12 > 0, so the channel is cleared and 12 stored; an equal or lower version
			// keeps the channel.
			int nowAppVersion = 1;
			PackageInfo pi = LoginHelper.getAppPackageInfo(appContext);
			if (null != pi) {
				nowAppVersion = pi.versionCode;
			}
			int lastAppVersion = appContext.getSharedPreferences("pushSp", Context.MODE_PRIVATE).getInt("lastAppVersionCode", 0);
			if (nowAppVersion > lastAppVersion) {
				clearChannel();
				
				Editor e = appContext.getSharedPreferences("pushSp", Context.MODE_PRIVATE).edit();
				e.putInt("lastAppVersionCode", nowAppVersion);
				e.commit();
			}
			
			// 各厂商分支目前为空
			if (Build.MANUFACTURER.toLowerCase().startsWith("samsung")) {
			} else if (Build.MANUFACTURER.toLowerCase().startsWith("meizu") || Build.DISPLAY.toLowerCase().startsWith("flyme")) {
			} else if (Build.MANUFACTURER.toLowerCase().startsWith("vivo") || Build.MANUFACTURER.toLowerCase().startsWith("bbk")) {
			} else if (Build.DISPLAY.toLowerCase().startsWith("lenovoa788t")) {
			} else if (Build.MANUFACTURER.toLowerCase().startsWith("zte") || Build.DISPLAY.toLowerCase().startsWith("g720t")) {
			}
		}
	}
	
	/**
	 * Synchronized on the class like getChannelInfo and clearChannel, so id and token are written,
	 * read and removed as a pair.
	 */
	private static synchronized void saveChannelInfo(ChannelInfo result) {
		Editor e = appContext.getSharedPreferences("pushSp", Context.MODE_PRIVATE).edit();
		e.putString("channelId", result.getChannelId());
		e.putString("channelToken", result.getChannelToken());
		e.commit();
	}
	
	/**
	 * Null is stored as an empty string, the same value getUid returns when nothing was saved.
	 */
	public static void setUid(String uid) {
		if (null == uid) {
			uid = "";
		}
		Editor e = appContext.getSharedPreferences("pushSp", Context.MODE_PRIVATE).edit();
		e.putString("uid", uid);
		e.commit();
	}

	public static void saveChannel(String channelId, String channelToken) {
		ChannelInfo ci = new ChannelInfo();
		ci.setChannelId(channelId);
		ci.setChannelToken(channelToken);
		saveChannelInfo(ci);
	}

	public static void setNetDebugable(boolean debug) {
		Editor e = appContext.getSharedPreferences("pushSp", Context.MODE_PRIVATE).edit();
		e.putBoolean("pushNetDebugable", debug);
		e.commit();
	}

	/**
	 * Unlike most accessors here, this returns null instead of failing when init has not run.
	 */
	public static String getPackageName() {
		return null==appContext ? null : appContext.getPackageName();
	}

	public static String getAppVersionName() {
		PackageInfo pi = LoginHelper.getAppPackageInfo(appContext);
		return null==pi ? "1.0" : pi.versionName;
	}

	public static String getSdkVersion() {
		return "2.0.0";
	}

	/**
	 * The first non-empty CUID is cached; an empty result is fetched again on the next call.
	 */
	public static String getCuid() {
		if (TextUtils.isEmpty(cuid)) {
			cuid = CommonParam.getCUID(appContext);
		}
		return cuid;
	}

	public static String getAppId() {
		if (TextUtils.isEmpty(appId)) {
			appId = String.valueOf(LoginHelper.readMetaDataInt(appContext, "keyAppId"));
		}
		if (appId == null) {
			Log.e("FbPush", "It must set appid meta in AndroidManifest.xml ！！！");
		}
		return appId;
	}

	public static String getAppKey() {
		if (TextUtils.isEmpty(appKey)) {
			appKey = LoginHelper.getMetaDataString(appContext, "keyAppKey");
		}
		if (appKey == null) {
			Log.e("FbPush", "It must set appid meta in AndroidManifest.xml ！！！");
		}
		return appKey;
	}

	public static synchronized ChannelInfo getChannelInfo() {
		SharedPreferences sp = appContext.getSharedPreferences("pushSp", Context.MODE_PRIVATE);
		ChannelInfo ci = new ChannelInfo();
		ci.setChannelId(sp.getString("channelId", ""));
		ci.setChannelToken(sp.getString("channelToken", ""));
		return ci;
	}

	public static synchronized void clearChannel() {
		Editor e = appContext.getSharedPreferences("pushSp", Context.MODE_PRIVATE).edit();
		e.remove("channelId");
		e.remove("channelToken");
		e.commit();
	}

	/**
	 * True only when both parts are non-empty; missing keys read back as empty strings from
	 * getChannelInfo.
	 */
	public static boolean hasChannel() {
		ChannelInfo ci = getChannelInfo();
		String channelId = ci.getChannelId();
		String channelToken = ci.getChannelToken();
		return !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(channelToken);
	}

	public static String getUid() {
		SharedPreferences sp = appContext.getSharedPreferences("pushSp", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		return uid;
	}

	public static NetworkType getNetworkType() {
		return LoginHelper.getNetworkType(appContext);
	}

	public static boolean isNetDebugable() {
		SharedPreferences sp = appContext.getSharedPreferences("pushSp", Context.MODE_PRIVATE);
		boolean debug = sp.getBoolean("pushNetDebugable", false);
		return debug;
	}
}
