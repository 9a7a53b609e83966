/*
 * Runs a position query by posting the PositionRequest body to its URL with a short timeout.
 * GsonRequest parses the reply into a PositionResult, and the outcome is returned as a
 * ContentRequest linked back to the request. The Context is kept only to open the bundled asset
 * handed to the secure send.
 */
package com.baidu.fb.tradesdk.trade.task;

import android.content.Context;

import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.GsonRequest;
import com.baidu.fb.adp.lib.http.request.HttpRequest;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.tradesdk.trade.request.PositionRequest;
import com.baidu.fb.tradesdk.trade.result.PositionResult;

import java.io.IOException;

public final class PositionQueryTask implements MessageTask.TaskConfig {

    private Context context;

    /**
     * 构造函数
     *
     * @param ctx 当前任务传入环境信息
     */
    public PositionQueryTask(Context ctx) {
        context = ctx;
    }

    @Override
    public final ResponseMessage<?> run(final Request2<?> req) {
        PositionRequest request = (PositionRequest) req;
        int msgWhat = request.getCmd();
        HttpRequest httpRequest = new GsonRequest<PositionResult>(msgWhat, 1, request.getUrl(), PositionResult.class, request.getBodyBytes());
        httpRequest.setShortTimeout();

        ContentRequest<PositionResult> httpResponse = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse netRep = null;
            try {
                // An IOException from opening the trade.der asset is logged and leaves netRep
                // null, so the result carries a null payload and no error code or message is
                // copied.
                netRep = AdvertisementCacheEntry.sendSecureRequest(httpRequest, context.getAssets().open("trade.der"), "trade-gateway.example", true);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            // A null or errored reply gives a null payload; the error code and message are still
            // copied when a reply exists.
            PositionResult response = (netRep == null || netRep.hasError()) ? null : (PositionResult) netRep.data;
            httpResponse = new ContentRequest<PositionResult>(msgWhat, response);

            if (netRep != null) {
                httpResponse.setErrorCode(netRep.getErrorCode());
                httpResponse.setErrorMessage(netRep.getErrorMessage());
            }
        } else {
            httpResponse = new ContentRequest<PositionResult>(msgWhat, null);
            // When the network check fails, no request is sent; the payload is null and the error
            // code is -10.
            httpResponse.setErrorCode(-10);
        }

        httpResponse.setRequest(request);

        return httpResponse;
    }
}
