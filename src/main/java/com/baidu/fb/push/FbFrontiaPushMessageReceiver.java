/*
 * Receives callbacks from the Baidu cloud push SDK and turns them into app actions. A successful
 * bind records the bind flag, sets push tags from the app version, syncs pending tags and logs an
 * agree event, and every bind result is then submitted as a CloudPushRequest; a successful unbind
 * clears the flag. Pass-through messages with cmd 1 start the push service for the session's uid,
 * and notification taps are routed by the cmd field to a news page, a concept page, the main
 * screen, a notice page or a web page. Tag callbacks and notification arrival are ignored.
 */
package com.baidu.fb.push;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.fb.FbApplication;
import com.baidu.fb.activity.MainActivity;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.lib.util.DeviceUtils;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.hot.activity.HotDetailActivity;
import com.baidu.fb.hot.activity.HotStockNoticeDetailActivity;
import com.baidu.fb.hot.data.ConceptData;
import com.baidu.fb.news.activity.NewsActivity;
import com.baidu.fb.push.request.CloudPushRequest;
import com.baidu.fb.webview.page.WebActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * {@link FbFrontiaPushMessageReceiver} 负责监听百度云推送回调事件。
 */

public class FbFrontiaPushMessageReceiver extends PushMessageReceiver {

    /**
     * Every onBind result, successful or not, is submitted through this as a CloudPushRequest.
     */
    private NoOpPushCallback messageDispatcher = new NoOpPushCallback();

    @Override
    public void onBind(Context context, int errorCode, String appId, String userId,
            String channelId, String requestId) {
        // An errorCode of 0 is treated as success; on any other code only the CloudPushRequest is
        // submitted.
        if (errorCode == 0) {
            LoginHelper.saveBindFlag(context, true);

            // 获取本地版本
            String version = DeviceUtils.getVersionName(AppInitializer.getAppContext());

            // 发送绑定标识
            List<String> tempBDTags = LoginHelper.splitByComma(version);
            PushManager.setTags(AppInitializer.getAppContext(), tempBDTags);
            // Runs after the version tags are set, so pending tags are synced only once binding
            // has succeeded.
            PushManagerHelper.syncPendingTags();
            LogUtil.recordUserTapEvent(AppInitializer.getAppContext(), "A_PushNews_agree_click",
                    "A_PushNews_agree_click");
        }
        messageDispatcher.submitTask(new CloudPushRequest(errorCode, channelId, userId));
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // Empty payloads are ignored; a payload that is not a JSON object, or whose cmd is not an
        // integer, is logged and dropped.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(message);
            // Only cmd 1 acts: it starts the push service for LoginSession's uid and marks the
            // time through StatDispersor.
            if (jsonObj.has("cmd") && jsonObj.getInt("cmd") == 1) {
                LoginHelper.startPushService(FbApplication.getInstance(), LoginSession.getInstance().getUid());
                StatDispersor.markTime();
            }
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title, String description,
            String customContentString) {
    }

    @Override
    public void onNotificationClicked(Context context, String title, String description,
            String customContentString) {

        // The custom content is a JSON object whose string cmd selects the target; a missing or
        // null cmd, or any unlisted value, does nothing.
        if (TextUtils.isEmpty(customContentString)) {
            return;
        }
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(customContentString);
            String cmd = null;
            // isNull is true both for an absent key and for JSON null, so either leaves cmd null.
            if (!jsonObj.isNull("cmd")) {
                cmd = jsonObj.getString("cmd");
            }

            // cmd 1 opens the news item named by a non-empty nid, passing 3 to
            // openNewsByIdWithStartForm.
            if ("1".equals(cmd)) {
                String id = null;
                if (!jsonObj.isNull("nid")) {
                    id = jsonObj.getString("nid");
                    if (!TextUtils.isEmpty(id)) {
                        LogUtil.recordUserTapEvent(AppInitializer.getAppContext(),
                                "A_PushNews_tonews_click", "A_PushNews_tonews_click");
                        // Branches 1, 2, 5 and 6 set skipWelcome before opening their page; branch
                        // 4 does not.
                        FbApplication.skipWelcome = true;
                        NewsActivity.openNewsByIdWithStartForm(FbApplication.getInstance(), id, 3);
                    }
                }
            } else if ("2".equals(cmd)) {
                String conceptId = null;
                String conceptName = null;
                // Both fields must be present and non-empty before ConceptData is filled and
                // handed to HotDetailActivity.startFromNotification.
                if (!jsonObj.isNull("conceptId") && !jsonObj.isNull("conceptName")) {
                    conceptId = jsonObj.getString("conceptId");
                    conceptName = jsonObj.getString("conceptName");

                    if (!TextUtils.isEmpty(conceptId) && !TextUtils.isEmpty(conceptName)) {
                        LogUtil.recordUserTapEvent(AppInitializer.getAppContext(),
                                "A_PushNews_tohotP_click", "A_PushNews_tohotP_click");
                        FbApplication.skipWelcome = true;
                        ConceptData data = new ConceptData();
                        data.setName(conceptId);
                        data.setCode(conceptName);
                        HotDetailActivity.startFromNotification(FbApplication.getInstance(), data);
                    }
                }
            } else if ("4".equals(cmd)) {
                LogUtil.recordUserTapEvent(context, "A_Push_Topic_Sub_List", "A_Push_Topic_Sub_List");
                // cmd 4 checks the application's initialized flag: before initialization
                // startMainIfNotStarted is used, afterwards MainActivity is launched directly.
                if (!FbApplication.initialized) {
                    FbApplication.startMainIfNotStarted();
                } else {
                    MainActivity.launch(context);
                }
            } else if ("5".equals(cmd)) {
                String annid = null;
                // cmd 5 opens the notice detail page for a non-empty annid.
                if (!jsonObj.isNull("annid")) {
                    annid = jsonObj.getString("annid");
                    if (!TextUtils.isEmpty(annid)) {
                        FbApplication.skipWelcome = true;
                        HotStockNoticeDetailActivity.launchFromStart(FbApplication.getInstance(), annid);
                    }
                }
            } else if ("6".equals(cmd)) {
                String url = null;
                // cmd 6 opens a non-empty url in WebActivity, marked as coming from push.
                if (!jsonObj.isNull("url")) {
                    url = jsonObj.getString("url");
                    if (!TextUtils.isEmpty(url)) {
                        FbApplication.skipWelcome = true;
                        WebActivity.launchPage(FbApplication.getInstance(), WebActivity.From.PUSH, url);
                    }
                }

            }
        } catch (JSONException e) {
            // Parsing errors are logged and the tap is otherwise ignored.
            LogUtils.logException(e);
        }

    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
            String requestId) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // Only a successful unbind clears the flag and logs the disagree event; unlike onBind,
        // nothing is submitted to messageDispatcher.
        if (errorCode == 0) {
            LoginHelper.saveBindFlag(context, false);
            LogUtil.recordUserTapEvent(AppInitializer.getAppContext(), "A_PushNews_disagree_click",
                    "A_PushNews_disagree_click");
        }
    }
}
