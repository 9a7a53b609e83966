/*
 * Query for code 2009406 against the "GetShow" endpoint, with a ClassQueryTask built around the
 * caller's result class. It extends BaseRequest directly and assembles its own URL in prepareUrl.
 */
package com.baidu.fb.tradesdk.trade.request;

import android.content.Context;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.config.ServerUrls;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.tradesdk.trade.task.ClassQueryTask;

import java.util.Map;

public final class ClassQueryRequest<T> extends BaseRequest<T> {

    public ClassQueryRequest(Context context, Class<T> cls) {
        super(2009406);
        taskConfig = new ClassQueryTask<T>(context, cls);
        baseUrl = "GetShow";
    }

    @Override
    public final void prepareUrl() {
        // The parent's preparation runs first; fullUrl is then overwritten with a URL formatted
        // from STOCK_TRADE_URL, baseUrl and the device IMEI.
        super.prepareUrl();
        StringBuilder url = new StringBuilder();
        url.append(String.format(ServerUrls.STOCK_TRADE_URL, baseUrl, CommonEnv.getIMEI(LoginHelper.getApplication())));

        // 拼接参数字符串
        if (null != params) {
            // Each entry is appended as &key=value with the value URL-encoded; when params is null
            // only the formatted base remains.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.append('&').append(entry.getKey()).append('=').append(LoginHelper.urlEncode(entry.getValue()));
            }
        }

        fullUrl = url.toString();
    }

}
