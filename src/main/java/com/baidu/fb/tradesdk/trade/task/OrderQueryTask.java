/*
 * Runs a day-order query by posting the DayEntrustRequest body to its URL with a short timeout.
 * GsonRequest parses the reply into an OrderQueryResult, and the outcome is returned as a
 * ContentRequest linked back to the request. The Context is held only to open the bundled asset
 * passed to the secure send.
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
import com.baidu.fb.tradesdk.trade.request.DayEntrustRequest;
import com.baidu.fb.tradesdk.trade.result.OrderQueryResult;

import java.io.IOException;

public final class OrderQueryTask implements MessageTask.TaskConfig {

    private Context context;

    /**
     * 构造函数
     *
     * @param ctx 当前任务传入环境信息
     */
    public OrderQueryTask(Context ctx) {
        context = ctx;
    }

    @Override
    public final ResponseMessage<?> run(Request2<?> req) {
        DayEntrustRequest request = (DayEntrustRequest) req;
        int msgWhat = request.getCmd();
        HttpRequest httpRequest = new GsonRequest<OrderQueryResult>(msgWhat, 1, request.getUrl(), OrderQueryResult.class, request.getBodyBytes());
        httpRequest.setShortTimeout();

        ContentRequest<OrderQueryResult> httpResponse = null;
        if (NetUtil.isNetOk()) {
            NetworkResponse netRep = null;
            try {
                // If opening the trade.der asset throws IOException, the error is logged and
                // netRep stays null, so the result has a null payload and no error code or message
                // is copied.
                netRep = AdvertisementCacheEntry.sendSecureRequest(httpRequest, context.getAssets().open("trade.der"), "trade-gateway.example", true);
            } catch (IOException e) {
                LogUtils.logException(e);
            }
            // A null or errored reply leaves the payload null; the error code and message are
            // still copied whenever a reply exists.
            OrderQueryResult response = (netRep == null || netRep.hasError()) ? null : (OrderQueryResult) netRep.data;
            httpResponse = new ContentRequest<OrderQueryResult>(msgWhat, response);

            if (netRep != null) {
                httpResponse.setErrorCode(netRep.getErrorCode());
                httpResponse.setErrorMessage(netRep.getErrorMessage());
            }
        } else {
            httpResponse = new ContentRequest<OrderQueryResult>(msgWhat, null);
            // Without a network connection nothing is sent; the payload is null and the error code
            // is -10.
            httpResponse.setErrorCode(-10);
        }

        httpResponse.setRequest(request);

        return httpResponse;
    }
}
