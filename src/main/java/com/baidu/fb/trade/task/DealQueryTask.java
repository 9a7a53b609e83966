/*
 * Queries today's executed trades described by a DayBusinessRequest and delivers the outcome as a
 * ContentRequest. process casts the message and creates a URL-only GsonRequest, decoded into
 * DealQueryResult, with the short timeout. The request is sent through sendSecureRequest, with a
 * stream opened from the asset stocktrade.der, only if NetUtil reports the network is usable. The
 * reply always carries the command id, an error code, and the original request. The result is
 * non-null only when a response exists and reports no error.
 */
package com.baidu.fb.trade.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.trade.request.DayBusinessRequest;
import com.baidu.fb.trade.result.DealQueryResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * 当日成交查询
 */
public final class DealQueryTask implements MessageTask.TaskConfig{

    /**
     * Used only to open the asset; it must not be null, because that NullPointerException is not
     * caught.
     */
    private Context context;

    public DealQueryTask(Context context) {
        this.context = context;
    }
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        // A ClassCastException results if the message is of another type.
        DayBusinessRequest request = (DayBusinessRequest) request2;
        int cmdId = request.getCmd();
        // No body bytes; the URL carries the whole query, and the decoded class must match the
        // cast below.
        HttpRequest httpRequest = new GsonRequest(cmdId, request.getUrl(), DealQueryResult.class);
        httpRequest.setShortTimeout();
        ContentRequest responseMessage = null;
        // If the network is reported down, the reply gets a null result and error -10 without any
        // send.
        if (NetUtil.isNetOk()) {
            NetworkResponse res = null;
            try {
                InputStream is = context.getAssets().open("stocktrade.der");
                // On IOException, res remains null, so the reply has a null result and error -10.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            DealQueryResult result = null;

            // Both checks are needed: res may be null, and an error response must not supply data.
            if (null != res && !res.hasError()) {
                result = (DealQueryResult) res.data;
            }
            responseMessage = new ContentRequest<DealQueryResult>(cmdId, result);
            if (null != res) {
                // Forwarded for every non-null response, successful or not.
                responseMessage.setError(res.getErrorCode());
                responseMessage.setErrorString(res.getErrorString());
            } else {
                responseMessage.setError(-10);
            }
        } else {
            responseMessage = new ContentRequest<DealQueryResult>(cmdId, null);
            responseMessage.setError(-10);
        }
        // Attaches the request so the reply can be routed back to it.
        responseMessage.setOriginalMessage(request);
        return responseMessage;
    }
}
