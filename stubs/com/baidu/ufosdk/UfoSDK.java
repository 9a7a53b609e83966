// Stand-in for the Baidu feedback SDK (com.baidu.ufosdk): its entry point: the ids the feedback screens use, the look they are given,
// and the intent that opens them.
package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;

import com.baidu.ufosdk.collector.PackageCollector;

import java.util.HashMap;
import java.util.Map;

public final class UfoSDK {
    public static String appid = "";
    public static String devid = "";
    public static String clientid = "";
    /** Set to 1 when the chat screen opens a new feedback, so the dialog that led there closes. */
    public static int deletemsg_dialogdismiss = 0;
    public static int titleTextColor = 0xFF333333;
    public static int rightBtnTextColor = 0xFF333333;
    public static final Map<String, Object> extraData = new HashMap<String, Object>();
    private static Context appContext;

    private UfoSDK() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PackageCollector.init(appContext);
        appid = appContext.getPackageName();
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        devid = id == null ? "" : id;
        clientid = appContext.getSharedPreferences("ufo_store", Context.MODE_PRIVATE).getString("clientid", "");
    }

    public static void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public static void setRightBtnTextColor(int color) {
        rightBtnTextColor = color;
    }

    public static void setCurrentUserName(String name) {
        UfoConfig.CURRENT_USER_NAME = name == null ? "" : name;
    }

    public static void setCurrentUserIcon(Bitmap icon) {
        UfoConfig.CURRENT_USER_ICON = icon;
    }

    public static void setExtraData(Map<String, ?> data) {
        synchronized (extraData) {
            extraData.clear();
            if (data != null) {
                extraData.putAll(data);
            }
        }
        UfoConfig.EXTRA_STRING = new org.json.JSONObject(extraData).toString();
    }

    /** Opens the help page, with the feedback form. */
    public static Intent getStartFaqIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.baidu.ufosdk.ui.FeedbackViewPagerActivity");
        return intent;
    }

    /** How many feedback chats have replies not yet read ("0" when none). */
    public static String getFeedbackNoticeFlag() {
        if (appContext == null || clientid.length() == 0) {
            return "0";
        }
        return String.valueOf(appContext.getSharedPreferences("ufo_store", Context.MODE_PRIVATE).getInt("unread", 0));
    }
}
