/*
 * Retrieves the account's held positions described by a PositionRequest and returns them in a
 * ContentRequest. process casts the message, builds a URL-only GsonRequest that decodes into
 * PositionResult, and uses the short timeout. When NetUtil reports a usable network, the request
 * goes out through sendSecureRequest together with a stream from the asset stocktrade.der. The
 * reply always carries the command id, an error code, and the original request. Its result is
 * non-null only for a response without an error.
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
import com.baidu.fb.trade.request.PositionRequest;
import com.baidu.fb.trade.result.PositionResult;

import java.io.IOException;
import java.io.InputStream;

/**
 * 查询持仓股票
 */
public final class PositionTask implements MessageTask.TaskConfig{

    /**
     * Used only for getAssets(); a null context throws a NullPointerException that the IOException
     * catch does not cover.
     */
    private Context context;

    public PositionTask(Context context) {
        this.context = context;
    }
    @Override
    public final ResponseMessage<?> process(Request2<?> request2) {
        // Throws ClassCastException for any other message type.
        PositionRequest request = (PositionRequest) request2;
        int cmdId = request.getCmd();
        // No body is passed; the decoded class must match the PositionResult cast made below.
        HttpRequest httpRequest = new GsonRequest(cmdId, request.getUrl(), PositionResult.class);
        httpRequest.setShortTimeout();
        ContentRequest responseMessage = null;
        // Offline, the reply is built with a null result and error -10, and nothing is sent.
        if (NetUtil.isNetOk()) {
            NetworkResponse res = null;
            try {
                InputStream is = context.getAssets().open("stocktrade.der");
                // If an IOException is thrown, res stays null, giving a null result with error -10.
                res = AdvertisementCacheEntry.sendSecureRequest(httpRequest, is, null, false);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            PositionResult result = null;

            // A response flagged with an error contributes no data, only its code and text.
            if (null != res && !res.hasError()) {
                result = (PositionResult) res.data;
            }
            responseMessage = new ContentRequest<PositionResult>(cmdId, result);
            if (null != res) {
                // Set whenever a response exists, including on success.
                responseMessage.setError(res.getErrorCode());
                responseMessage.setErrorString(res.getErrorString());
            } else {
                responseMessage.setError(-10);
            }
        } else {
            responseMessage = new ContentRequest<PositionResult>(cmdId, null);
            responseMessage.setError(-10);
        }
        // Ties the reply to the position request it answers.
        responseMessage.setOriginalMessage(request);
        return responseMessage;
    }
}
