/*
 * Looks up past orders described by a HistoryEntrustRequest and returns them in a ContentRequest
 * reply. process casts the message, builds a URL-only GsonRequest that decodes into
 * OrderHistoryQueryResult, and applies the short timeout. When NetUtil reports a usable network,
 * it sends the request via sendSecureRequest with a stream from the asset stocktrade.der. Every
 * path yields a reply holding the command id, an error code, and the original request. The payload
 * is set only from a response that reports no error.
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
import com.baidu.fb.trade.request.HistoryEntrustRequest;
import com.baidu.fb.trade.result.OrderHistoryQueryResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * 历史委托查询
 */
public final class OrderHistoryQueryTask implements MessageTask.TaskConfig{

    /**
     * Kept for asset access in process; a null value makes getAssets() throw a
     * NullPointerException that the catch does not handle.
     */
    private Context context;

    public OrderHistoryQueryTask(Context context){
        this.context = context;
    }
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        // Throws ClassCastException if any other message type arrives.
        HistoryEntrustRequest request = (HistoryEntrustRequest) request2;
        int cmdId = request.getCmd();
        // No request body is passed, so everything the server needs must be in the URL.
        HttpRequest httpRequest = new GsonRequest(cmdId, request.getUrl(),
                OrderHistoryQueryResult.class);
        httpRequest.setShortTimeout();
        ContentRequest responseMessage = null;
        // When offline, nothing is sent and the reply has a null result and error -10.
        if (NetUtil.isNetOk()) {
            NetworkResponse res = null;
            InputStream is;
            try {
                is = context.getAssets().open("stocktrade.der");
                // If opening the asset or sending throws IOException, res stays null, leaving the
                // result null and the error -10.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            OrderHistoryQueryResult result = null;
            // An error response keeps result null; only its code and string pass through.
            if (null != res && !res.hasError()) {
                result = (OrderHistoryQueryResult) res.data;
            }
            responseMessage = new ContentRequest<OrderHistoryQueryResult>(cmdId, result);
            if (null != res) {
                // Also copied when the call succeeded, so the code is present on every non-null
                // response.
                responseMessage.setError(res.getErrorCode());
                responseMessage.setErrorString(res.getErrorString());
            } else {
                responseMessage.setError(-10);
            }
        } else {
            responseMessage = new ContentRequest<OrderHistoryQueryResult>(cmdId, null);
            responseMessage.setError(-10);
        }
        // Gives the reply a reference back to its history request.
        responseMessage.setOriginalMessage(request);
        return responseMessage;
    }
}
