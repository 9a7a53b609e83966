/*
 * Defines the two signed requests the push module sends through the gateway. Type 2008003 reports
 * a cloud push error for a channel and user; type 2008004 sends a message id and body to the
 * msgsign endpoint. Each constructor sets its endpoint, adds its body parameters to the common
 * ones, signs them into a token with the app key from metadata, and attaches its handler.
 */
package com.baidu.fb.push.request;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.push.PushStatResult;
import com.baidu.fb.push.handler.CloudPushAsyncHandler;
import com.baidu.fb.push.handler.CloudPushHandler;

/**
 * 网关推送错误上报 Request
 *
 */
public final class CloudPushRequest extends BaseCloudRequest<PushStatResult> {
    /**
     * 构造函数
     *
     * @param errorCode        错误码
     * @param cloudPushChannel channelId
     * @param userId           用户 id
     */
    public CloudPushRequest(final int errorCode, final String cloudPushChannel, final String userId) {
        super(2008003);

        baseUrl = "http://pushserver.example:8080/channelmanager/cloudpush";

        String channel = cloudPushChannel;
        // Empty channel or user values are sent as the literal text "null" rather than omitted.
        if (TextUtils.isEmpty(channel)) {
            channel = "null";
        }

        String user = userId;
        if (TextUtils.isEmpty(user)) {
            user = "null";
        }

        putBodyParam("apns_token", 1);
        putBodyParam("cloudpush_channel_id", channel);
        putBodyParam("user_id", user);
        putBodyParam("error_code", errorCode);
        // The token signs the body parameters present at this point, so it has to stay the last
        // parameter added; anything put afterwards would not be covered.
        putBodyParam("token", LoginHelper.signParams(getBodyParams(), LoginHelper.getMetaDataString2(
                AppInitializer.getAppContext(), "keyAppKey")));
        taskConfig = new CloudPushHandler();
    }

    /**
     * 构造函数
     *
     * @param msgId   msg Id
     * @param msgBody 消息内容
     */
    public CloudPushRequest(final String msgId, final String msgBody) {
        super(2008004);

        baseUrl = "http://pushserver.example:8080/channelmanager/msgsign";

        String msId = msgId;
        if (TextUtils.isEmpty(msId)) {
            msId = "1";
        }

        String msgConent = msgBody;
        if (TextUtils.isEmpty(msgConent)) {
            msgConent = "null";
        }

        // app_id and api_version were already put by the base constructor; they are put again
        // here, with api_version as the string "3".
        putBodyParam("app_id",
                LoginHelper.readMetaDataIntOrZero(AppInitializer.getAppContext(), "keyAppId"));
        putBodyParam("msg_id", msId);
        putBodyParam("msg_body", msgConent);
        putBodyParam("push_type", 1);
        putBodyParam("api_version", "3");
        putBodyParam("os_version", Build.VERSION.SDK_INT);
        putBodyParam("token", LoginHelper.signParams(getBodyParams(), LoginHelper.getMetaDataString2(
                AppInitializer.getAppContext(), "keyAppKey")));

        taskConfig = new CloudPushAsyncHandler();
    }
}
