/*
 * Static helpers that start and stop push delivery and keep push tags in step with the user's
 * switches. For each tag two booleans are kept in config: the wanted group status, and whether the
 * last join or leave went through. The set*TagEnabled methods skip the remote call when the stored
 * status already matches. Otherwise applyTagChange joins or leaves through both
 * LoginHelper.updatePushGroup and the SDK tag calls. syncPendingTags later retries each tag whose
 * update flag is still false.
 */
package com.baidu.fb.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.R;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;

public final class PushManagerHelper {

    /**
     * Read once, when the class is initialized, from the application meta-data key api_key; it is
     * used only for API-key authorization in startPushService.
     */
    private static String apiKey = LoginHelper.getMetaDataString2(AppInitializer.getAppContext(), "api_key");

    /**
     * 推送标签更新结果进行记录和保存
     */
    public static void saveTagUpdateResult(Context context, String tag, boolean success) {
        // Maps a tag string to its update-result key by comparing it with the tag resources; a tag
        // that matches none of the five writes nothing.
        if (tag.equals(context.getString(R.string.push_tag_news))) {
            //新闻推送开关
            LoginHelper.putConfigBoolean("KEY_UPDATE_GROUP_RESULT_NEWS", success);
        } else if (tag.equals(context.getString(R.string.push_tag_hot))) {
            //热点推送开关
            LoginHelper.putConfigBoolean("KEY_UPDATE_GROUP_RESULT_HOT", success);
        } else if (tag.equals(context.getString(R.string.push_tag_stock_notice_detail))) {
            //股票推送开关
            LoginHelper.putConfigBoolean("KEY_UPDATE_GROUP_RESULT_STOCK", success);
        } else if (tag.equals(context.getString(R.string.push_tag_activity))) {
            //重要活动的提醒(包括更新)开关
            LoginHelper.putConfigBoolean("KEY_UPDATE_GROUP_RESULT_ACTIVITY", success);
        } else if (tag.equals(context.getString(R.string.push_tag_hot_topic))) {
            //热点话题开关
            LoginHelper.putConfigBoolean("KEY_UPDATE_GROUP_RESULT_HOT_TOPIC", success);
        }
    }

    /**
     * 启动PushManager
     */
    public static void startPushService() {
        try {
            // 配置百度云推送应用API的KEY
            String apikey = apiKey;

            // The control intent to PushService is sent before, and independently of, the SDK
            // start below; a null context only skips this intent and is logged.
            Context context = AppInitializer.getAppContext();
            if (context == null) {
                Log.w("BaiduFbPush", "Set debugable failed, and context is null!!!");
            } else {
                Intent i = new Intent(context, PushService.class);
                i.putExtra("keyCmd", 106);
                i.putExtra("keyNetDebugable", false);
                i.setPackage(context.getPackageName());
                context.startService(i);
            }

            //如果已登录百度账号，则附带BDUSS
            if (SapiAccountManager.getInstance().isLogin() && SapiAccountManager.getInstance().getSession() != null && !TextUtils.isEmpty(SapiAccountManager.getInstance().getSession().bduss)) {
                // Logged-in path: the session's BDUSS is passed as the authorization value.
                PushManager.startWork(AppInitializer.getAppContext(), // 上下文
                        "YOUR_PUSH_APP_ID",  //百度推中心后台申请的app_id
                        SapiAccountManager.getInstance().getSession().bduss); // 授权验证所对应的值
            } else {
                // Fallback when there is no login, no session or an empty BDUSS: authorization
                // type 0 with the API key read at class load.
                PushManager.startWork(AppInitializer.getAppContext(), // 上下文
                        0, // 授权方式：使用API KEY对应用进行授权
                        apikey); // 授权验证所对应的值
            }
        } catch (Exception e) {
            // Any exception from the start sequence is only logged, so the
            // LoginHelper.startPushService call after the try block still runs.
            LogUtils.logException(e);
        }

        LoginHelper.startPushService(AppInitializer.getAppContext(), LoginSession.getInstance().getUid());
    }

    /**
     * Same tag-to-key mapping as saveTagUpdateResult, but for the KEY_GROUP_STATUS_* keys that
     * hold whether each group should be open; unknown tags write nothing.
     */
    public static void saveTagGroupStatus(Context context, String tag, boolean isOpen) {
        if (tag.equals(context.getString(R.string.push_tag_news))) {
            //新闻推送开关
            LoginHelper.putConfigBoolean("KEY_GROUP_STATUS_NEWS", isOpen);
        } else if (tag.equals(context.getString(R.string.push_tag_hot))) {
            //热点推送开关
            LoginHelper.putConfigBoolean("KEY_GROUP_STATUS_HOT", isOpen);
        } else if (tag.equals(context.getString(R.string.push_tag_stock_notice_detail))) {
            //股票推送开关
            LoginHelper.putConfigBoolean("KEY_GROUP_STATUS_STOCK", isOpen);
        } else if (tag.equals(context.getString(R.string.push_tag_activity))) {
            //重要活动的提醒(包括更新)开关
            LoginHelper.putConfigBoolean("KEY_GROUP_STATUS_ACTIVITY", isOpen);
        } else if (tag.equals(context.getString(R.string.push_tag_hot_topic))) {
            //热点话题开关
            LoginHelper.putConfigBoolean("KEY_GROUP_STATUS_HOT_TOPIC", isOpen);
        }
    }


    public static void setNewsTagEnabled(boolean isEnabled) {
        // The default passed is the opposite of the request, so a missing preference always counts
        // as a change. Example: isEnabled=true with no stored KEY_GROUP_STATUS_NEWS reads false,
        // and false != true, so the join is sent. If true is stored, only the update result is
        // marked true and no remote call is made.
        if (LoginHelper.getBoolPref("KEY_GROUP_STATUS_NEWS", !isEnabled) == isEnabled) {
            saveTagUpdateResult(AppInitializer.getAppContext(), AppInitializer.getAppContext().getString(R.string.push_tag_news), true);
        } else {
            // Nothing in this method writes KEY_GROUP_STATUS_NEWS, so the stored status stays as
            // it was until saveTagGroupStatus is called.
            applyTagChange(isEnabled, R.string.push_tag_news);
        }
    }

    /**
     * The resource string is split on commas into one or more tags. The same list goes both to
     * LoginHelper.updatePushGroup and to the SDK's setTags or delTags, so the two registrations
     * change together.
     */
    private static void applyTagChange(boolean isEnabled, int resId) {
        if (isEnabled) {
            String tagNews = AppInitializer.getAppContext().getString(resId);
            // The fully qualified name is needed because the imported PushManager is the SDK
            // class, while UpdateGroupType belongs to this package's own PushManager.
            LoginHelper.updatePushGroup(AppInitializer.getAppContext(), com.baidu.fb.push.PushManager.UpdateGroupType.JOIN_GROUP, (ArrayList) LoginHelper.splitByComma(tagNews));
            PushManager.setTags(AppInitializer.getAppContext(), LoginHelper.splitByComma(tagNews));
        } else {
            String tagNews = AppInitializer.getAppContext().getString(resId);
            LoginHelper.updatePushGroup(AppInitializer.getAppContext(), com.baidu.fb.push.PushManager.UpdateGroupType.EXIT_GROUP, (ArrayList) LoginHelper.splitByComma(tagNews));
            PushManager.delTags(AppInitializer.getAppContext(), LoginHelper.splitByComma(tagNews));
        }
    }

    public static void setHotTagEnabled(boolean isEnabled) {
        // Same check-then-apply rule as setNewsTagEnabled, on the hot group's keys.
        if (LoginHelper.getBoolPref("KEY_GROUP_STATUS_HOT", !isEnabled) == isEnabled) {
            saveTagUpdateResult(AppInitializer.getAppContext(), AppInitializer.getAppContext().getString(R.string.push_tag_hot), true);
        } else {
            applyTagChange(isEnabled, R.string.push_tag_hot);
        }
    }

    public static void setActivityTagEnabled(boolean isEnabled) {
        if (LoginHelper.getBoolPref("KEY_GROUP_STATUS_ACTIVITY", !isEnabled) == isEnabled) {
            saveTagUpdateResult(AppInitializer.getAppContext(), AppInitializer.getAppContext().getString(R.string.push_tag_activity), true);
        } else {
            applyTagChange(isEnabled, R.string.push_tag_activity);
        }
    }

    /**
     * Returns true only if a process named packageName + ":fbservice" is found, e.g. pkg:fbservice
     * for package pkg; with no app context it logs and returns false.
     */
    public static boolean isPushServiceRunning() {
        boolean running = false;
        Context context = AppInitializer.getAppContext();
        if (context == null) {
            Log.w("BaiduFbPush", "Context is null!!!");
        } else {
            String processPrefix = context.getPackageName();
            String processName = processPrefix + ":fbservice";
            running = LoginHelper.isProcessRunning(context, processName);
        }
        return running;
    }


    public static void stopPushService() {
        // 停止Push服务
        Context context = AppInitializer.getAppContext();
        if (context == null) {
            Log.w("BaiduFbPush", "Stop failed, and the context is null!!!");
        } else {
            Intent i = new Intent(context, PushService.class);
            i.putExtra("keyCmd", 105);
            i.setPackage(context.getPackageName());
            context.startService(i);
        }
        // The SDK is stopped even when the context was null and the stop intent to PushService
        // could not be sent.
        PushManager.stopWork(AppInitializer.getAppContext());
    }


    /**
     * Retries only the tags whose last update did not succeed, reapplying the state now wanted for
     * each. The stock tag is always joined rather than read from a switch.
     */
    public static void syncPendingTags() {
        // 同步新闻推送标签开关结果
        if (!LoginHelper.getFbConfigBoolean("KEY_UPDATE_GROUP_RESULT_NEWS")) {
            applyTagChange(LoginHelper.isNewsPushEnabled(AppInitializer.getAppContext()), R.string.push_tag_news);
        }
        // 同步热点推送标签开关结果
        if (!LoginHelper.getFbConfigBoolean("KEY_UPDATE_GROUP_RESULT_HOT")) {
            applyTagChange(LoginHelper.isHotPushEnabled(AppInitializer.getAppContext()), R.string.push_tag_hot);
        }
        // 同步股票推送标签开关结果
        if (!LoginHelper.getFbConfigBoolean("KEY_UPDATE_GROUP_RESULT_STOCK")) {
            applyTagChange(true, R.string.push_tag_stock_notice_detail);
        }
        // 同步重要活动推送标签开关结果
        if (!LoginHelper.getFbConfigBoolean("KEY_UPDATE_GROUP_RESULT_ACTIVITY")) {
            applyTagChange(LoginHelper.isActivityPushEnabled(AppInitializer.getAppContext()), R.string.push_tag_activity);
        }
        // 同步热点话题推送标签开关结果
        if (!LoginHelper.getFbConfigBoolean("KEY_UPDATE_GROUP_RESULT_HOT_TOPIC")) {
            applyTagChange(LoginHelper.isHotTopicPushEnabled(AppInitializer.getAppContext()), R.string.push_tag_hot_topic);
        }
    }


    public static void setHotTopicTagEnabled(boolean isEnabled) {
        if (LoginHelper.getBoolPref("KEY_GROUP_STATUS_HOT_TOPIC", !isEnabled) == isEnabled) {
            saveTagUpdateResult(AppInitializer.getAppContext(), AppInitializer.getAppContext().getString(R.string.push_tag_hot_topic), true);
        } else {
            applyTagChange(isEnabled, R.string.push_tag_hot_topic);
        }
    }


    /**
     * Clearing all five flags makes the next syncPendingTags resend every tag.
     */
    public static void resetTagUpdateResults() {
        LoginHelper.putConfigBoolean("KEY_UPDATE_GROUP_RESULT_NEWS", false);
        LoginHelper.putConfigBoolean("KEY_UPDATE_GROUP_RESULT_HOT", false);
        LoginHelper.putConfigBoolean("KEY_UPDATE_GROUP_RESULT_STOCK", false);
        LoginHelper.putConfigBoolean("KEY_UPDATE_GROUP_RESULT_ACTIVITY", false);
        LoginHelper.putConfigBoolean("KEY_UPDATE_GROUP_RESULT_HOT_TOPIC", false);
    }
}
