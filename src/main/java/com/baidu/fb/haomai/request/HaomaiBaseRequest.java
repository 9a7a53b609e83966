/*
 * Builds the request URL for the fund-trade calls. The device's local IP is read once, when the
 * request is constructed. prepareUrl formats that IP and the subclass's baseUrl into
 * ServerUrls.CORP_IP_URL, then appends every queued parameter.
 */
package com.baidu.fb.haomai.request;

import android.content.Context;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.BaseRequest;

import java.util.Map;

/**
 * CorpIp base request.
 */
public abstract class HaomaiBaseRequest<T> extends BaseRequest<T> {

    private String netInfo;

    /**
     * CorpIp构造方法.
     *
     * @param requestType ID for task.
     * @param context     Application Context.
     */
    public HaomaiBaseRequest(int requestType, Context context) {
        super(requestType);

        // Read once here, so a request created before a network change still sends the old
        // address.
        netInfo = NetUtil.getLocalIpAddress(context);
    }

    @Override
    public final void prepareUrl() {
        super.prepareUrl();
        StringBuilder fullUrlBuilder = new StringBuilder();
        fullUrlBuilder.append(String.format(ServerUrls.CORP_IP_URL, baseUrl, netInfo));

        // Pairs follow the params map's iteration order, each as &key=value, with only the value
        // URL-encoded.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                fullUrlBuilder.append('&').append(param.getKey()).append('=')
                        .append(LoginHelper.urlEncode(param
                                .getValue()));
            }
        }
        fullUrl = fullUrlBuilder.toString();
    }
}
