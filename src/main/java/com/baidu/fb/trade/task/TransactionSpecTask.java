/*
 * Fetches trading information for a CheckTokenRequest, the same message type CheckTradeTokenTask
 * takes, and returns it in a ContentRequest. Unlike that task, process builds a URL-only
 * GsonRequest with no body bytes, decoded into TransactionSpecResult, and uses the short timeout.
 * The request is sent through sendSecureRequest with a stream from the asset stocktrade.der, but
 * only while NetUtil reports a usable network. Every reply carries the command id, an error code,
 * and the original request. Its result is set only from a response that reports no error.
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
import com.baidu.fb.trade.result.TransactionSpecResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * 交易信息查询
 */
public final class TransactionSpecTask implements MessageTask.TaskConfig{

    /**
     * Used only to open the asset; a null value throws NullPointerException outside the
     * IOException handler.
     */
    private Context context;

    public TransactionSpecTask(Context context){
        this.context = context;
    }
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        // Throws ClassCastException if the message is not a CheckTokenRequest.
        CheckTokenRequest request = (CheckTokenRequest) request2;
        int cmdId = request.getCmd();
        // The request's body bytes are not used here, so only its URL affects this call.
        HttpRequest httpRequest = new GsonRequest(cmdId, request.getUrl(),
                TransactionSpecResult.class);
        httpRequest.setShortTimeout();
        ContentRequest responseMessage = null;
        // If the network is reported unusable, no call is made and the reply gets a null result
        // and error -10.
        if (NetUtil.isNetOk()) {
            NetworkResponse res = null;
            InputStream is;
            try {
                is = context.getAssets().open("stocktrade.der");
                // If the asset open or send throws IOException, res stays null, so the result is
                // null and the reply carries error -10.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            TransactionSpecResult result = null;
            // A missing response or an error response both leave result null.
            if (null != res && !res.hasError()) {
                result = (TransactionSpecResult) res.data;
            }
            responseMessage = new ContentRequest<TransactionSpecResult>(cmdId, result);
            if (null != res) {
                // Forwarded for any non-null response, including successful ones.
                responseMessage.setError(res.getErrorCode());
                responseMessage.setErrorString(res.getErrorString());
            } else {
                responseMessage.setError(-10);
            }
        } else {
            responseMessage = new ContentRequest<TransactionSpecResult>(cmdId, null);
            responseMessage.setError(-10);
        }
        // Lets the receiver link this reply to its originating request.
        responseMessage.setOriginalMessage(request);
        return responseMessage;
    }
}
