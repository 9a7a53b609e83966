/*
 * Sends a buy-quantity query described by a BuyNumRequest and wraps the outcome in a
 * ContentRequest reply. process casts the message and builds a GsonRequest that decodes into
 * CallQueryResult. It sends that request through sendSecureRequest, together with a stream opened
 * from the app asset stocktrade.der, but only when NetUtil reports the network as usable. Every
 * path returns a reply carrying the command id, an error code, the original request, and a result
 * that is non-null only for an error-free response. The Context passed in at construction is the
 * only state the class holds.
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
import com.baidu.fb.trade.request.BuyNumRequest;
import com.baidu.fb.trade.result.CallQueryResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * 买入可买数量查询
 */
public final class CallQueryTask implements MessageTask.TaskConfig{

    /**
     * Used only to reach the app's assets; it must be non-null, since the NullPointerException
     * from getAssets() is not caught by the IOException handler.
     */
    private Context context;

    public CallQueryTask(Context context){
        this.context = context;
    }
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        // Throws ClassCastException if process receives any other message type; the command id
        // read here is reused for the reply.
        BuyNumRequest request = (BuyNumRequest) request2;
        int cmdId = request.getCmd();
        // URL-only form with no body bytes; the response is decoded into CallQueryResult, which is
        // why res.data is cast to that type below.
        HttpRequest httpRequest = new GsonRequest(cmdId, request.getUrl(), CallQueryResult.class);
        httpRequest.setShortTimeout();
        ContentRequest responseMessage = null;
        // When the network check fails, nothing is sent and the reply gets a null result and error
        // -10, the same as when res stays null after a failed send.
        if (NetUtil.isNetOk()) {
            NetworkResponse res = null;
            InputStream is;
            try {
                is = context.getAssets().open("stocktrade.der");
                // Any IOException from opening the asset or sending leaves res null, so the
                // response gets a null result and error -10.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            CallQueryResult result = null;
            // The payload is kept only if a response came back and reports no error.
            if (null != res && !res.hasError()) {
                result = (CallQueryResult) res.data;
            }
            responseMessage = new ContentRequest<CallQueryResult>(cmdId, result);
            if (null != res) {
                // The code and message are copied whether or not the response reported an error,
                // so a successful reply still carries whatever code the response holds.
                responseMessage.setError(res.getErrorCode());
                responseMessage.setErrorString(res.getErrorString());
            } else {
                responseMessage.setError(-10);
            }
        } else {
            responseMessage = new ContentRequest<CallQueryResult>(cmdId, null);
            responseMessage.setError(-10);
        }
        // Links the reply to the request it answers.
        responseMessage.setOriginalMessage(request);
        return responseMessage;
    }
}
