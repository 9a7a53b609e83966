/*
 * Request base whose prepareUrl builds fullUrl. It formats the forum URL template with the
 * endpoint name from baseUrl and the device IMEI, then appends each param as &key=value with the
 * value URL-encoded. prepareUrl is final, so subclasses only choose baseUrl and params.
 */
package com.baidu.fb.trade_us_robinhood.net.request;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.net.response.BaseRequest;

import java.util.Map;

/**
 * 参数拼接到URL中的请求
 *
 * @param <T> 请求返回类型
 */
public class UrlEncodedRequest<T> extends BaseRequest<T> {

    public UrlEncodedRequest(int type) {
        super(type);
    }

    @Override
    public final void prepareUrl() {
        // The base preparation runs first, and fullUrl is then built from scratch below.
        super.prepareUrl();
        StringBuilder url = new StringBuilder();
        url.append(String.format(ServerUrls.USTOCK_FORUM_URL, baseUrl,
                CommonEnv.getIMEI(LoginHelper.getApplication())));
        if (params != null) {
            // Keys are appended without encoding, and pairs come in the map's iteration order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.append('&').append(entry.getKey()).append('=')
                        .append(LoginHelper.urlEncode(entry.getValue()));
            }
        }
        fullUrl = url.toString();
    }
    
}
