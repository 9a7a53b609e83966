/*
 * Sends a sell-quantity query described by a SellNumRequest and returns the outcome as a
 * ContentRequest. process casts the message, builds a URL-only GsonRequest that decodes into
 * PutQueryResult, and applies the short timeout. Only if NetUtil reports a usable network is the
 * request sent via sendSecureRequest, with a stream from the asset stocktrade.der. Each reply
 * holds the command id, an error code, and the original request. The result is non-null only when
 * a response came back without an error.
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
import com.baidu.fb.trade.request.SellNumRequest;
import com.baidu.fb.trade.result.PutQueryResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * 卖出可卖数量查询
 */
public final class PutQueryTask implements MessageTask.TaskConfig{

    /**
     * Gives process access to the asset; it must be non-null, or getAssets() throws a
     * NullPointerException that is not caught.
     */
    private Context context;

    public PutQueryTask(Context context) {
        this.context = context;
    }
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        // A message of another type causes a ClassCastException.
        SellNumRequest request = (SellNumRequest) request2;
        int cmdId = request.getCmd();
        // The URL carries the query, since no body bytes are given.
        HttpRequest httpRequest = new GsonRequest(cmdId, request.getUrl(), PutQueryResult.class);
        httpRequest.setShortTimeout();
        ContentRequest responseMessage = null;
        // With no usable network, the send is skipped and the reply gets error -10 and a null
        // result.
        if (NetUtil.isNetOk()) {
            NetworkResponse res = null;
            try {
                InputStream is = context.getAssets().open("stocktrade.der");
                // An IOException here leaves res null: the reply has a null result and error -10.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            PutQueryResult result = null;

            // If the response has an error, result stays null, while its code and message are
            // still copied below.
            if (null != res && !res.hasError()) {
                result = (PutQueryResult) res.data;
            }
            responseMessage = new ContentRequest<PutQueryResult>(cmdId, result);
            if (null != res) {
                // Copied regardless of success, so the reply always carries a code when a response
                // exists.
                responseMessage.setError(res.getErrorCode());
                responseMessage.setErrorString(res.getErrorString());
            } else {
                responseMessage.setError(-10);
            }
        } else {
            responseMessage = new ContentRequest<PutQueryResult>(cmdId, null);
            responseMessage.setError(-10);
        }
        // Attaches the request so the reply can be matched to it.
        responseMessage.setOriginalMessage(request);
        return responseMessage;
    }
}
