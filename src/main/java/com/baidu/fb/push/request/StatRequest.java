/*
 * Builds the signed statistics upload request of type 2008005: a stat type and body plus the app
 * id, signed with the app key into a token and executed by StatHandler. It extends BaseRequest
 * directly, so its body has none of the common device and version parameters of BaseCloudRequest.
 * Its buildFullUrl still composes the URL the same way.
 */
package com.baidu.fb.push.request;

import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.push.PushStatResult;
import com.baidu.fb.push.handler.StatHandler;

import java.util.Map;

/**
 * 推送统计 Request
 *
 */
public final class StatRequest extends BaseRequest<PushStatResult> {
    /**
     * 构造函数
     *
     * @param statType 统计类型
     * @param statBody 统计内容
     */
    public StatRequest(final int statType, final String statBody) {
        super(2008005);

        baseUrl = "http://pushserver.example:8080/channelmanager/statistics";

        String content = statBody;
        // A null body becomes an empty string, so stat_body is always present.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        putBodyParam("stat_type", statType);
        putBodyParam("app_id",
                LoginHelper.readMetaDataIntOrZero(AppInitializer.getAppContext(), "keyAppId"));
        putBodyParam("stat_body", content);
        // The token covers only the parameters put before it, so it must stay the last one added.
        putBodyParam("token", LoginHelper.signParams(getBodyParams(), LoginHelper.getMetaDataString2(
                AppInitializer.getAppContext(), "keyAppKey")));

        taskConfig = new StatHandler();
    }

    @Override
    public final String buildFullUrl(final String url) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(ServerUrls.GPB_URL_TEMPLATE3, url, LoginSession.getInstance().getUid(),
                LoginSession.getInstance().getBduss()));
        sb.append(getChannelDeviceParams());
        sb.append(getLogParams());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append('&').append(entry.getKey()).append('=').append(LoginHelper.urlEncode(entry.getValue()));
            }
        }

        sb.append(LoginHelper.getSpecialVersionParam());
        return sb.toString();
    }
}
