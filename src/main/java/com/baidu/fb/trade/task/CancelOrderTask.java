/*
 * Submits an order cancellation built from a CancelEntrustRequest and returns the outcome as a
 * ContentRequest reply. process casts the message and builds a GsonRequest that, unlike the
 * URL-only queries, also receives the constant 1 and the request's body bytes. The request goes
 * out through sendSecureRequest with a stream from the asset stocktrade.der, and only when NetUtil
 * says the network is usable. The reply always holds the command id, an error code, and the
 * original request. Its CancelOrderResult is non-null only when a response arrived without an
 * error.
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
import com.baidu.fb.trade.request.CancelEntrustRequest;
import com.baidu.fb.trade.result.CancelOrderResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * 撤单确认
 */
public final class CancelOrderTask implements MessageTask.TaskConfig{

    /**
     * Needed only for getAssets(); it must not be null, because the resulting NullPointerException
     * escapes the IOException catch.
     */
    private Context context;

    public CancelOrderTask(Context context) {
        this.context = context;
    }
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        // Any other message type causes a ClassCastException here; the command id is echoed back
        // in the reply.
        CancelEntrustRequest request = (CancelEntrustRequest) request2;
        int cmdId = request.getCmd();
        // The body bytes come from the request itself, so the request has to be fully built before
        // process runs.
        HttpRequest httpRequest = new GsonRequest(cmdId, 1, request.getUrl(),
                CancelOrderResult.class, request.getBodyBytes());
        httpRequest.setShortTimeout();
        ContentRequest responseMessage = null;
        // With no usable network the call is skipped, and the reply gets a null result and error
        // -10.
        if (NetUtil.isNetOk()) {
            NetworkResponse res = null;
            try {
                InputStream is = context.getAssets().open("stocktrade.der");
                // An IOException here leaves res null, so the reply has a null result and error
                // -10.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            CancelOrderResult result = null;

            // Both conditions must hold; a response that carries an error yields a null payload,
            // while its code and string are still forwarded below.
            if (null != res && !res.hasError()) {
                result = (CancelOrderResult) res.data;
            }
            responseMessage = new ContentRequest<CancelOrderResult>(cmdId, result);
            if (null != res) {
                // Copied even for a successful response, so callers should read the code together
                // with the payload.
                responseMessage.setError(res.getErrorCode());
                responseMessage.setErrorString(res.getErrorString());
            } else {
                responseMessage.setError(-10);
            }
        } else {
            responseMessage = new ContentRequest<CancelOrderResult>(cmdId, null);
            responseMessage.setError(-10);
        }
        // Lets the receiver pair this reply with its cancel request.
        responseMessage.setOriginalMessage(request);
        return responseMessage;
    }
}
