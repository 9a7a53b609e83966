/*
 * Base for gateway requests. Its constructor fills the body parameters shared by subclasses: app
 * id, app and API version, cuid, device type and model. buildFullUrl appends session, channel, log
 * and query parameters to a URL. Subclasses such as CloudPushRequest add their own body parameters
 * after super returns, then set baseUrl and taskConfig.
 */
package com.baidu.fb.push.request;

import android.os.Build;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.net.response.BaseRequest;

import java.util.Map;

/**
 * 网关通用 Request
 *
 * @param <T> 返回结果类型，BaseCloudRequest 通过实现此类可以达到使用父类通用请求参数的目的
 */
public class BaseCloudRequest<T> extends BaseRequest<T> {
    /**
     * 构造函数
     *
     * @param pushType 网关推送模块中定义的请求类型
     */
    public BaseCloudRequest(final int pushType) {
        super(pushType);

        putBodyParam("app_id",
                LoginHelper.readMetaDataIntOrZero(AppInitializer.getAppContext(), "keyAppId"));
        putBodyParam("app_version", LoginHelper.getVersionName(AppInitializer.getAppContext()));
        putBodyParam("api_version", 2);
        putBodyParam("cuid", CommonEnv.getCuid());
        putBodyParam("device_type", 1);

        String modelName = Build.MODEL;
        // An empty or null model is sent as the literal text "null", so the parameter is always
        // present.
        if (TextUtils.isEmpty(modelName)) {
            modelName = "null";
        }
        putBodyParam("device_name", modelName);
    }

    @Override
    public final String buildFullUrl(final String url) {
        StringBuilder sb = new StringBuilder();
        // The template receives the given URL, the session uid and the bduss value. The remaining
        // parts are appended in fixed order, each extra query parameter as &key=value with the
        // value URL-encoded.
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
