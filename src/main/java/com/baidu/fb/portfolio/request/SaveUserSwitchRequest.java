/*
 * Defines the request with code 2001049 for the saveuserswitch path, run by OperationResultTask.
 * Its prepareUrl builds the full URL itself: it picks a log host, fills
 * ServerUrls.GPB_URL_TEMPLATE with the path, the session uid and the getBduss value, then appends
 * channel/device and log parameters and every param.
 */
package com.baidu.fb.portfolio.request;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.OperationResultTask;

import dalberen.pb.OperationResult;

import java.util.Map;

/**
 * 保存用户设置到后台
 *
 */
public final class SaveUserSwitchRequest extends BaseRequest<OperationResult> {
    public SaveUserSwitchRequest() {
        super(2001049);
        baseUrl = "saveuserswitch";
        taskConfig = new OperationResultTask();
    }

    @Override
    public final void prepareUrl() {
        StringBuilder sb = new StringBuilder();
        // When the configured base equals one fixed address, a separate fixed log host is used;
        // otherwise log/ is appended to the base URL.
        if (ServerUrls.baseUrl.equals("http://client.example:80/")) {
            sb.append("http://log.example/log/");
        } else {
            sb.append(ServerUrls.baseUrl).append("log/");
        }
        sb.append(String.format(ServerUrls.GPB_URL_TEMPLATE, baseUrl, LoginSession.getInstance().getUid(),
                LoginSession.getInstance().getBduss()));
        sb.append(getChannelDeviceParams());
        sb.append(getLogParams());
        // Only values are URL-encoded; keys are appended as they are, in the map's iteration
        // order. With no params the URL ends after the log parameters.
        if (this.params != null) {
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                sb.append('&').append(entry.getKey()).append('=').append(LoginHelper.urlEncode(entry.getValue()));
            }
        }

        fullUrl = sb.toString();
    }
}
