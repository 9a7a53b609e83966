/*
 * Requests a history of executed trades described by a HistoryBusinessRequest and returns the
 * answer in a ContentRequest. process casts the message and builds a URL-only GsonRequest that
 * decodes into DealHistoryQueryResult, using the short timeout. Only when NetUtil reports a
 * working network is the request sent, via sendSecureRequest with a stream from the asset
 * stocktrade.der. The reply always gets the command id, an error code, and the original request.
 * Its result is filled only from an error-free response.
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
import com.baidu.fb.trade.request.HistoryBusinessRequest;
import com.baidu.fb.trade.result.DealHistoryQueryResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * 成交历史查询
 */
public final class DealHistoryQueryTask implements MessageTask.TaskConfig{

    /**
     * Supplies the asset manager; if it were null, getAssets() would throw a NullPointerException
     * that the catch does not cover.
     */
    private Context context;

    public DealHistoryQueryTask(Context context) {
        this.context = context;
    }
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        // Throws ClassCastException when called with a different message type.
        HistoryBusinessRequest request = (HistoryBusinessRequest) request2;
        int cmdId = request.getCmd();
        // The query parameters must already be in the URL, because no body is passed.
        HttpRequest httpRequest = new GsonRequest(cmdId, request.getUrl(), DealHistoryQueryResult.class);
        httpRequest.setShortTimeout();
        ContentRequest responseMessage = null;
        // Without a usable network, no call is made and the reply holds a null result with error
        // -10.
        if (NetUtil.isNetOk()) {
            NetworkResponse res = null;
            try {
                InputStream is = context.getAssets().open("stocktrade.der");
                // If an IOException is thrown, res stays null and the reply holds a null result
                // with error -10.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            DealHistoryQueryResult result = null;

            // Any reported error discards the payload while keeping the code and text below.
            if (null != res && !res.hasError()) {
                result = (DealHistoryQueryResult) res.data;
            }
            responseMessage = new ContentRequest<DealHistoryQueryResult>(cmdId, result);
            if (null != res) {
                // Copied on success as well as failure.
                responseMessage.setError(res.getErrorCode());
                responseMessage.setErrorString(res.getErrorString());
            } else {
                responseMessage.setError(-10);
            }
        } else {
            responseMessage = new ContentRequest<DealHistoryQueryResult>(cmdId, null);
            responseMessage.setError(-10);
        }
        // Lets the receiver identify which history request this reply answers.
        responseMessage.setOriginalMessage(request);
        return responseMessage;
    }
}
