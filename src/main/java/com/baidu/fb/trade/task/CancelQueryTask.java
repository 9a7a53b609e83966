/*
 * Fetches the list of orders that can still be cancelled, driven by a CancelListRequest, and
 * returns it inside a ContentRequest. process casts the message, builds a URL-only GsonRequest
 * that decodes into CancelQueryResult, and shortens its timeout. If NetUtil reports a usable
 * network, the request is sent via sendSecureRequest with a stream from the asset stocktrade.der.
 * Whatever happens, the reply carries the command id, an error code, and the original request. The
 * result is set only when the response exists and has no error.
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
import com.baidu.fb.trade.request.CancelListRequest;
import com.baidu.fb.trade.result.CancelQueryResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * 可撤单委托查询
 */
public final class CancelQueryTask implements MessageTask.TaskConfig{

    /**
     * Provides asset access for each call; a null value would throw NullPointerException at
     * getAssets(), which the catch does not handle.
     */
    private Context context;

    public CancelQueryTask(Context context) {
        this.context = context;
    }
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        // A mismatched message type fails here with ClassCastException.
        CancelListRequest request = (CancelListRequest) request2;
        int cmdId = request.getCmd();
        // No body is passed; the decoded type must match the CancelQueryResult cast made below.
        HttpRequest httpRequest = new GsonRequest(cmdId, request.getUrl(), CancelQueryResult.class);
        httpRequest.setShortTimeout();
        ContentRequest responseMessage = null;
        // Offline, the send is skipped and the reply carries a null result with error -10.
        if (NetUtil.isNetOk()) {
            NetworkResponse res = null;
            InputStream is;
            try {
                is = context.getAssets().open("stocktrade.der");
                // If opening the asset or sending throws IOException, res stays null: the result
                // is null and the error is -10.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            CancelQueryResult result = null;
            // An error response leaves result null, but its code and text still reach the reply.
            if (null != res && !res.hasError()) {
                result = (CancelQueryResult) res.data;
            }
            responseMessage = new ContentRequest<CancelQueryResult>(cmdId, result);
            if (null != res) {
                // Set on every non-null response, including successful ones.
                responseMessage.setError(res.getErrorCode());
                responseMessage.setErrorString(res.getErrorString());
            } else {
                responseMessage.setError(-10);
            }
        } else {
            responseMessage = new ContentRequest<CancelQueryResult>(cmdId, null);
            responseMessage.setError(-10);
        }
        // Attaches the request so the reply can be matched to it.
        responseMessage.setOriginalMessage(request);
        return responseMessage;
    }
}
