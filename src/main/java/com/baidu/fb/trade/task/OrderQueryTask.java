/*
 * Queries today's orders described by a DayEntrustRequest and wraps the answer in a
 * ContentRequest. process casts the message, builds a URL-only GsonRequest that decodes into
 * OrderQueryResult, and sets the short timeout. The request is sent through sendSecureRequest with
 * a stream from the asset stocktrade.der, but only when NetUtil reports a usable network. All
 * paths produce a reply with the command id, an error code, and the original request. The result
 * is set only when the response exists and reports no error.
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
import com.baidu.fb.trade.request.DayEntrustRequest;
import com.baidu.fb.trade.result.OrderQueryResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * 当日委托查询
 */
public final class OrderQueryTask implements MessageTask.TaskConfig{

    /**
     * Needed only to open the asset; it must be non-null, since the resulting NullPointerException
     * would escape process.
     */
    private Context context;

    public OrderQueryTask(Context context){
        this.context = context;
    }
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        // Any other Request2 type throws ClassCastException here.
        DayEntrustRequest request = (DayEntrustRequest) request2;
        int cmdId = request.getCmd();
        // Built without body bytes; the class passed here determines the type of res.data that is
        // cast below.
        HttpRequest httpRequest = new GsonRequest(cmdId, request.getUrl(), OrderQueryResult.class);
        httpRequest.setShortTimeout();
        ContentRequest responseMessage = null;
        // A failed network check skips the send, leaving a null result with error -10.
        if (NetUtil.isNetOk()) {
            NetworkResponse res = null;
            InputStream is;
            try {
                is = context.getAssets().open("stocktrade.der");
                // An IOException from the asset open or the send keeps res null, so the result is
                // null and the error is -10.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            OrderQueryResult result = null;
            // The null check guards against a missing response, and hasError() keeps a failed
            // response's data out of the reply.
            if (null != res && !res.hasError()) {
                result = (OrderQueryResult) res.data;
            }
            responseMessage = new ContentRequest<OrderQueryResult>(cmdId, result);
            if (null != res) {
                // Copied for successful responses too.
                responseMessage.setError(res.getErrorCode());
                responseMessage.setErrorString(res.getErrorString());
            } else {
                responseMessage.setError(-10);
            }
        } else {
            responseMessage = new ContentRequest<OrderQueryResult>(cmdId, null);
            responseMessage.setError(-10);
        }
        // Lets the receiver match this reply to its order query.
        responseMessage.setOriginalMessage(request);
        return responseMessage;
    }
}
