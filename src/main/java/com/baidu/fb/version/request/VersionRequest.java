/*
 * Describes the version-info request, whose base URL already carries its own query, and overrides
 * URL building to append login, channel, device, log and extra parameters to it in a fixed order.
 */
package com.baidu.fb.version.request;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.version.task.VersionTask;

import dalberen.pb.VersionInfo;

import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 版本信息
 */
public final class VersionRequest extends BaseRequest<VersionInfo> {
    /**
     * 构造
     *
     * @param cmd CMD
     */
    public VersionRequest(int cmd) {
        super(cmd);
        // VersionTask sends this request over the network.
        taskConfig = new VersionTask();
        baseUrl = "https://gupiao.example/ui/dalberen?queryURL=getversion";
    }

    /**
     * 构造请求的Url，将参数拼装到Url上
     *
     * @param path 请求路径
     * @return string
     */
    @Override
    public final String buildFullUrl(String path) {
        StringBuilder builder = new StringBuilder();
        // The base URL is whole and already holds its query (queryURL), so the template adds no host
        // and joins with "&".
        String format = ServerUrls.GPB_URL_TEMPLATE2;
        // path fills the template's first slot, followed by the uid and bduss from LoginSession.
        builder.append(String.format(format, path,
                LoginSession.getInstance().getUid(), LoginSession.getInstance().getBduss()));
        builder.append(getChannelDeviceParams());
        builder.append(getLogParams());
        // Each extra parameter is appended as &key=value with only the value URL-encoded; keys go
        // in unencoded.
        if (params != null && !params.isEmpty()) {
            Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
            Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                builder.append('&').append(entry.getKey()).append('=')
                        .append(LoginHelper.urlEncode(entry.getValue()));
            }
        }
        // Appended last, after all request parameters.
        builder.append(LoginHelper.getSpecialVersionParam());
        return builder.toString();
    }
}
