/*
 * Validates a trading-session token from a CheckTokenRequest and returns the verdict in a
 * ContentRequest. process casts the message and builds a GsonRequest that is given the constant 1
 * and the request's body bytes along with the URL. It decodes into CheckTradeTokenResult. The
 * request is sent through sendSecureRequest with a stream from the asset stocktrade.der, but only
 * while NetUtil reports a usable network. Each reply carries the command id, an error code, and
 * the original request. The result is non-null only when a response came back without an error.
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
import com.baidu.fb.trade.request.CheckTokenRequest;
import com.baidu.fb.trade.result.CheckTradeTokenResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * 交易会话token验证
 */
public final class CheckTradeTokenTask implements MessageTask.TaskConfig{

    /**
     * Used solely to open assets; a null context throws NullPointerException outside the
     * IOException handler.
     */
    private Context context;

    public CheckTradeTokenTask(Context context) {
        this.context = context;
    }
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        // Passing any other Request2 subtype throws ClassCastException.
        CheckTokenRequest request = (CheckTokenRequest) request2;
        int cmdId = request.getCmd();
        // The token data travels as the request's body bytes, not in the URL.
        HttpRequest httpRequest = new GsonRequest(cmdId, 1, request.getUrl(),
                CheckTradeTokenResult.class, request.getBodyBytes());
        httpRequest.setShortTimeout();
        ContentRequest responseMessage = null;
        // If the network check fails, no request is made and the reply gets error -10 with a null
        // result.
        if (NetUtil.isNetOk()) {
            NetworkResponse res = null;
            try {
                InputStream is = context.getAssets().open("stocktrade.der");
                // An IOException from the asset open or the send leaves res null, so the result is
                // null and the error is -10.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            CheckTradeTokenResult result = null;

            // A present but failed response still yields a null result; only its code and message
            // are kept.
            if (null != res && !res.hasError()) {
                result = (CheckTradeTokenResult) res.data;
            }
            responseMessage = new ContentRequest<CheckTradeTokenResult>(cmdId, result);
            if (null != res) {
                // Copied regardless of hasError(), so a valid-token reply also carries the
                // response's code.
                responseMessage.setError(res.getErrorCode());
                responseMessage.setErrorString(res.getErrorString());
            } else {
                responseMessage.setError(-10);
            }
        } else {
            responseMessage = new ContentRequest<CheckTradeTokenResult>(cmdId, null);
            responseMessage.setError(-10);
        }
        // Ties the reply back to the request that triggered it.
        responseMessage.setOriginalMessage(request);
        return responseMessage;
    }
}
