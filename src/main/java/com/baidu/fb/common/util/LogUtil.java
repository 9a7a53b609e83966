/*
 * Records user statistics events, sending them to both StatService and StatLogger, and can show
 * each event as a toast while debugging.
 */
package com.baidu.fb.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.mobstat.StatService;

public class LogUtil {

    private static boolean debugEnabled = false;

    public static String recordPushStat(String path, String userName) {
        return StatLogger.logAndGet(path, userName);
    }

    /**
     * Toast方法，统计内部使用，不可供外部使用
     */
    private static void showToast(Context context, String text, int yOffset) {
        // A null context is skipped silently. The toast is centred, and yOffset shifts it, with
        // positive values moving it down.
        if (context != null) {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, yOffset);
            toast.show();
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static String buildStatParams(String path, String userName) {
        String signedParams = StatLogger.logAndGet(path, userName);
        // Joins the common parameters and the signed per-path parameters with '&' into one
        // query-style string.
        return StatLogger.getCommonParams() + "&" + signedParams;
    }

    /**
     * 用户行为事件：点击Tab､按钮等
     *
     * @param buttonName 按钮名称
     * @param tagName    自定义字段
     */
    public static void recordUserTapEvent(Context context, String buttonName, String tagName) {
        // The emptiness check runs before trimming, so a name made only of spaces passes and is
        // sent as an empty string.
        if (TextUtils.isEmpty(buttonName) || TextUtils.isEmpty(tagName)) {
            return;
        }
        buttonName = buttonName.trim();
        tagName = tagName.trim();
        try {
            // When the tag equals the button name, StatService gets the name as both event and
            // label. StatLogger gets a null tag, so duplicate tags are not recorded twice.
            if (buttonName.equals(tagName)) {
                StatService.onEvent(context, buttonName, buttonName);
                StatLogger.logEvent(buttonName, null);

                if (debugEnabled) {
                    showToast(context, buttonName, 0);
                }
            } else {
                StatService.onEvent(context, buttonName, tagName);
                StatLogger.logEvent(buttonName, tagName);

                if (debugEnabled) {
                    showToast(context, buttonName + tagName, 0);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 用户浏览时长事件
     *
     * @param buttonName 按钮名称
     * @param begin      begin==true为统计进入，begin==false为统计退出
     * @param tagName    自定义字段
     */
    public static void recordUserTapEvent(Context context, String buttonName, boolean begin,
                                          String tagName) {
        // This overload does not require a tag: a null or empty tag is passed to StatLogger
        // unchanged. It sends nothing to StatService and has no exception guard.
        if (buttonName == null || TextUtils.isEmpty(buttonName)) {
            return;
        }
        buttonName = buttonName.trim();

        if (!TextUtils.isEmpty(tagName)) {
            tagName = tagName.trim();
        }

        if (begin) {
            StatLogger.logEvent(buttonName + "_Begin", tagName);
            if (debugEnabled) {
                // Begin toasts appear 200 pixels above centre and end toasts 200 below, so a pair
                // can be told apart.
                showToast(context, buttonName + "_Begin", -200);
            }
        } else {
            StatLogger.logEvent(buttonName + "_End", tagName);
            if (debugEnabled) {
                showToast(context, buttonName + "_End", 200);
            }
        }
    }
}
